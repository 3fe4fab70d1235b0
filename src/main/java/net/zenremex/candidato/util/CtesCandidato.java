/*
 * Holds the string and numeric constants that the candidate code shares: JNDI names, database
 * tables, views and joined FROM fragments, stored procedure names, configuration keys, a date
 * format, type codes, data-block field lists and Tuxedo service names. Because it is an interface,
 * every field is implicitly public static final, so classes use them by qualified name or by
 * implementing the interface. Nothing here computes a value. Callers put these strings into JNDI
 * lookups, SQL text or remote calls, so changing a value silently retargets every caller that uses
 * it.
 */
package net.zenremex.candidato.util;

/**
 * 
 * Constantes comunes Candidato
 * 
 */

public interface CtesCandidato {
    // jndis ejbs
    public static final String CAND_BUSQUEDA_PARAMETRIZADA = "COL_CAN_BUS_PAR_ASO";
    /**
     * JNDI name used to look up the candidate facade EJB. It must match the name bound at
     * deployment, or lookups fail at runtime.
     */
    public static final String JNDI_EJB_FACHADA_CANDIDATO = "FachadaCandidato";
    /**
     * Separate JNDI name for the candidate EJB itself. It is not interchangeable with the facade
     * name above, since a lookup returns whatever object is bound under the given name.
     */
    public static final String JNDI_EJB_CANDIDATO = "JNDICandidato";

    // Tablas
    public static final String TABLA_DATOS_CANDIDATO = "SI_CAN_CANDID";
    /**
     * Child tables of the candidate data table. Callers place the names straight into SQL, so each
     * must match the schema exactly, including the prefix.
     */
    public static final String TABLA_HIJA_CRITERIO_SELECCION = "SI_CAN_CRIPON";
    public static final String TABLA_HIJA_GRUPO_EJEC_CONTACTOS = "SI_CAN_EJE_CON"; 
    public static final String TABLA_HIJA_GRUPO_DATOS_COMUNIC = "SI_CAN_GRUP_CON";
    public static final String TABLA_HIJA_HISTORIAL_SITUACIONES = "SI_CAN_HIST_SIT";
    
    // Vistas
    public static final String VISTA_DATOS_GENERALES_CANDIDATO = "API_CAND_INT";
    /**
     * This is a FROM-clause fragment, not a bare view name. It aliases the candidate view as A and
     * left-joins B on PER_COD, so a candidate with no B row is still returned, with null B
     * columns. Columns present in both, such as PER_COD, must be qualified with A. or B. in the
     * surrounding SQL.
     */
    public static final String VISTA_DATOS_GENERALES_CANDIDATO_VVG = "API_CAND_INT A " +
			"LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON " + 
			"A.PER_COD = B.PER_COD";
    /**
     * Same left-join shape as the fragment above, applied to the grouped candidate view and again
     * aliased A, so the same column qualification rules apply.
     */
    public static final String VISTA_DATOS_GENERALES_CANDIDATO_AGRUP_VVG = "API_CAND_AGRU_INT A " +
    "LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON " + 
    "A.PER_COD = B.PER_COD";
    /**
     * Unlike the two fragments above, this constant and most of the view constants below are plain
     * view names that callers insert into SQL unchanged.
     */
    public static final String VISTA_DATOS_GENERALES_CANDIDATO_PEND_ALTA = "API_CAND_OFER_G1_INT";
    public static final String VISTA_CRITERIOS_SELECCION = "API_CAND_CRIP_INT";
    public static final String VISTA_GRUPOS_EJECUCION_CONTACTOS = "API_CAND_EJEC_INT";
    public static final String VISTA_GRUPO_DATOS_COMUNICACIONES = "API_CAND_GRUP_COMU_INT";
    public static final String VISTA_HISTORIALES_SITUACIONES = "API_CAND_HIST_SITU_INT";
    public static final String VISTA_DATOS_ADICIONALES_CANDIDATO = "API_CAND_PERS_OFER_DEMA_INT";
    public static final String VISTA_DATOS_CANDIDATOS_ACTIVOS_OFERTA = "API_CAND_ACTI_OFER_INT";
    public static final String VISTA_DATOS_CANDIDATOS_PENDIENTES = "API_CAND_PEND_INT";
    public static final String VISTA_DATOS_PLANTILLAS = "API_PLAN_INT";
    public static final String VISTA_IDS_DEMANDA_CANDIDATO = "API_CAND_PERS_INT"; // Datos demanda candidato
    public static final String VISTA_CANDIDATOS_PENDIENTES_CONVENCIONALES = "API_CAND_PEND_CONV_INT";
    public static final String VISTA_CANDIDATOS_GESTION_RES_SEL = "API_CAND_GEST_RESU_SELE";
    public static final String VISTA_CANDIDATOS_SIN_CONTACTAR = "API_CAND_SIN_CONT";
    public static final String VISTA_INDICADORES_SICAS = "API_CAN_INDI_NIVE_SICA_INT";
    public static final String VISTA_CANDIDATOS_OFERTA_DISPONIBLE = "API_CAND_OFER_DISP_INT";
    public static final String VISTA_CANDIDATOS_DISPONIBILIDAD_NEGATIVA = "API_CAND_DISP_NEGA_INT"; //Disponibilidad negativa
    public static final String VISTA_CANDIDATOS_RECHAZAN_OFERTA_ULT_ANYO = "API_CAND_RECH_OFER_ULTI_ANYO"; //Rechazan ofertas ult. año
    public static final String VISTA_CANDIDATOS_CONVENCIONALES = "API_CAND_CONV_INT"; //Convencionales
    public static final String VISTA_INDICADORES_SISPE = "API_CAND_INDI_SISP"; //Indicadores SISPE
    public static final String VISTA_DATOS_CAND_INCORP_OFERTA = "API_CAND_INCO_OFER_INT"; //Datos de incorporacion
    /**
     * Another left-join fragment, here over the incorporation view. It goes where a table name
     * would go, and columns are referred to through A or B.
     */
    public static final String VISTA_DATOS_CAND_INCORP_OFERTA_VVG = "API_CAND_INCO_OFER_INT A " +
			"LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON " + 
			"A.PER_COD = B.PER_COD"; //Datos incorporacion oferta
    public static final String VISTA_DATOS_CAND_INCORP_OFERTA_FILTRADA = "API_CAND_OFER_IDNT_INT";
    public static final String VISTA_CANDIDATOS_CONTROL_CV_BLOQUE = "API_CAND_CTRL_CV_INT";
    public static final String VISTA_DATOS_GENERALES_PERSONA_FISICA = "API_PERS_INT";
    public static final String VISTA_DATOS_OFERTA_G1 = "API_OFER_G1_INT";
    public static final String VISTA_CAND_OFE_TIP_CAN_SIT_ADM = "API_CAND_DEMA_SITU_INT";
    public static final String VISTA_CAND_PERS_GET_CAND_OFER_RES = "API_CAND_PERS_PARA_OFER_INT"; //Candidatos con demanda para oferta
    public static final String VISTA_DATOS_ADICIONALES_DEMANDA_CANDIDATO = "API_CAND_DATA_ADIC_DEMA_INT";
    public static final String VISTA_DATOS_ADICIONALES_PF_CANDIDATO = "API_PERS_EMPL_INT";
    public static final String VISTA_DATOS_CAND_PERS_POR_OFERTA = "API_CAND_PERS_OFER_INT";
    /**
     * Carries the alias A but no join, so SQL built from it must qualify its columns with A. just
     * as with the joined fragments.
     */
    public static final String VISTA_DATOS_CAND_PERS_POR_OFERTA_TUT = "API_CAND_PERS_OFER_INT A";
    public static final String VISTA_CAND_CONV_TIP_CAN_SIT_ADM = "API_CAND_CONV_DEMA_SITU_INT";
    public static final String VISTA_CAN_PEND_CONV_OFE_SIT_ADM = "API_CAND_PEND_DEMA_SITU_INT";
    public static final String VISTA_DATOS_JUSTOS_ACTIVOS_OFERTA = "API_CAND_ACTI_OFER_INT";
    public static final String VISTA_DATOS_PERSONA_FISICA = "API_PERS_INT";

    // Stored procedures
    public static final String PROCEDURE_OBTEN_PK_CAN = "PKG_INTE.GET_CAND_PK";
    /**
     * Procedure constants use the PACKAGE.PROCEDURE form. Some point into PKG_OFER, PKG_DEMA or
     * PKG_PERS rather than PKG_INTE, so the package prefix is part of what each call resolves.
     */
    public static final String PROCEDURE_OBTEN_PK_OFE = "PKG_OFER.GET_OFER_PK";
    public static final String PROCEDURE_MODIFICA_CANDIDATO = "PKG_INTE.MODI_CAND";
    public static final String PROCEDURE_MODIFICA_SITUACION = "PKG_INTE.MODI_CAND_SITU";
    public static final String PROCEDURE_MODIFICA_SERVEI_RELACIONAT = "PKG_INTE.MODI_CAND_SERV_RELA";
    public static final String PROCEDURE_MODIFICA_DATOS_INCORPORACION = "PKG_INTE.MODI_CAND_INCO";
    public static final String PROCEDURE_INSERTA_HISTORICO = "PKG_INTE.ALTA_CAND_HIST";
    public static final String PROCEDURE_EXITEN_DISCAPACIDADES = "PKG_DEMA.EXISTE_DEMA_DISC";
    public static final String PROCEDURE_ASIGNAR_ETG = "PKG_INTE.MODI_CAND_TRAT"; 
    public static final String PROCEDURE_OBTEN_PER_COD = "PKG_PERS.GET_PERS_PK";
    public static final String PROCEDURE_LISTA_CANDIDATOS = "PKG_INTE.GET_LLISTA_CAND";
    public static final String PROCEDURE_ALTA_CANDIDATO = "PKG_INTE.ALTA_CAND";
    public static final String PROCEDURE_ALTA_CRIPON = "PKG_INTE.ALTA_CAND_CRIP";
    public static final String PROCEDURE_MODIFICA_MASIVA_ETG_CANDIDATO = "PKG_INTE.MODI_ENTI_GEST_CAND";
    public static final String PROCEDURE_OBTEN_IDS_CANDIDATOS_GES_COMP ="PKG_INTE.MODI_ENTI_GEST_CAND";
    public static final String PROCEDURE_INSERTA_TIPO_ACCION = "PKG_INTE.ALTA_CAND_HIST_ACCI";
    public static final String PROCEDURE_CAMBIO_SITUACION_PARA_MASIVAS = "PKG_INTE.MODI_CAND_POR_OFER";
    public static final String PROCEDURE_ACTUALIZA_DISP_CANDIDATO_PARA_MASIVAS = "PKG_INTE.MODI_CAN_DISP";
    public static final String PROCEDURE_MODIFICA_INDICADOR_SICAS = "PKG_INTE.MODI_CAN_INDI_NIVE_SICA";
    public static final String PROCEDURE_MODIFICA_CARTA_PRES_MASIVAS = "PKG_INTE.MODI_CAND_DATA_CART_PRES";
    public static final String PROCEDURE_MODIFICA_SELECCION_MASIVAS = "PKG_INTE.MODI_CAND_DATA_SELE";
    public static final String PROCEDURE_BAJA_CANDIDATO = "PKG_INTE.BORR_CAND";
    public static final String PROCEDURE_OBTEN_IDS_OFERTA = "PKG_OFER.GET_OFER_UC";
    public static final String PROCEDURE_OBTEN_IDS_DEMANDA = "PKG_PERS.GET_PERS_UC";
    public static final String PROCEDURE_MODIFICA_INDICADOR_SISPE = "PKG_INTE.MODI_CAND_INDI_NIVE";
    public static final String PROCEDURE_MODIFICA_DATOS_SISPE = "PKG_INTE.MODI_CAND_DATA_SISP";
    public static final String PROCEDURE_BORRA_CAND_RESERVA_POND = "PKG_INTE.BORR_CAND_POND_RESE";
    
    // Modificacion de contratos
    public static final String PROCEDURE_MODIFICA_CONTRATO = "PKG_INTE.MODI_CTO_COD";
    
    // Propiedades de Conf.
    public final static String PROPERTY_DATASOURCE_NO_TX = "sicas.factoria.dao.datasource";
    /**
     * This is a configuration key, not a datasource name. Its configured value identifies the
     * transactional datasource, while the key above identifies the non-transactional one.
     */
    public final static String PROPERTY_DATASOURCE_TX = "sicas.factoria.dao.txdatasource";

    // Formato de fecha y hora
    public static final String FORMATO_FECHAS = "yyyyMMddHHmm";

    // Ofertas asociadas
    public static final String NUM_CANDIDATOS_OFERTA_ASOCIADOS = "numRelOfeDem";
    /**
     * Companion to the count key above: that key names the number of associated candidates, and
     * this one names the associated records themselves.
     */
    public static final String DATOS_CANDIDATOS_OFERTA_ASOCIADOS = "relOfeDem";

    // Indicador Sicas 01
    public static final String INDICADOR_SICAS_01 ="SICAS_01";
    
    /**
     * Single-letter type codes are compared against stored values, so changing one breaks matching
     * with data that already holds the old letter.
     */
    public static final String TIP_EMPLEO = "A";
    public static final String TIP_ET_CO = "E";
    public static final String TIP_MERCANTIL = "M";
    public static final String TIP_PROGRAMA = "P";
    public static final String TIP_TALLER = "T";
    
    /**
     * The indicator's starting value is an int and is compared numerically, unlike the
     * two-character level codes used for fields.
     */
    public static final int VALOR_INICIAL_IND_SICAS = 0;
    
    
    // Campos de los bloques de datos.
    public static final String[] DATOS_BLOQUE_0 = {"CAM_OFE_COD_AUT","CAM_OFE_ANO_REG","CAM_OFE_NUM_SEC","CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC","CAM_PFS_LET_DOC"};
    /**
     * DATOS_BLOQUE_0 lists the offer and document fields, and this array lists the situation and
     * contract fields. IndicadoresNivelCandidato keys its level map by these same field names, so
     * a field added here needs a matching entry there too.
     */
    public static final String[] DATOS_BLOQUE_1 = {"CAM_SCC_CAN_TIP_SIT","CAM_SCC_CAN_FEC_SIT","CAM_SCC_CAN_RES_SIT","CAM_SCC_CTO_COD","CAM_SCC_UAG_COD_REG","CAM_CTO_IND","CAM_CTO_PRV_MEC","CAM_CTO_ANO_MEC","CAM_CTO_NUM_SEC"};
 
    // Procedimientos Tuxedo para las altas / modificación / consulta de candidatos.
    public static final String ALTA_CANDIDATO_REMOTA = "IODALTSX";
    /**
     * The Tuxedo service names for registration, modification and consultation of candidates are
     * passed as plain strings. Each must match a service name available on the Tuxedo side, or the
     * remote call cannot be routed.
     */
    public static final String MODI_CANDIDATO_REMOTO = "IODMODSX";
    public static final String CONSUL_CANDIDATO_REMOTO = "IODCONRK";
    
    // jndi de la factoria Tuxedo.
    public static final String FACTORIA_TUXEDO = "sicas.factoria.dao.tuxedo";
    
    
    /**
     * View of pending conventional candidates with tutor data. It is kept separate from the plain
     * pending conventional view above, so queries that need the tutor columns must use this one.
     */
    public static final String VISTA_CANDIDATOS_PENDIENTES_CONVENCIONALES_TUTORES = "API_CAND_PEND_CONV_TUTO_INT";
    public static final String VISTA_CONTRATOS = "API_CAN_CONT_INT";
    // Stored procedures para las relaciones Candidato - Contrato
    public static final String PROCEDURE_INSERTA_CONTRATO = "PKG_INTE.ALTA_RELA_CAN_CONT";
}
