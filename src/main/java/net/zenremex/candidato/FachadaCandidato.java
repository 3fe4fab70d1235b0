package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoList;
import net.obj.InfoPfs;

/**
 * Remote EJB interface for candidate operations. Because it extends EJBObject, every method must
 * declare RemoteException. Every argument and return value crosses the call by value through
 * serialization. The bean works on copies of the lists, maps and InfoCandidato objects a caller
 * passes in, so changes it makes to them never reach the caller, and the returned object is the
 * only place updated data comes back. Everything passed in must be serializable, including the
 * elements of the raw ArrayList, List and HashMap parameters and the session object.
 */
public interface FachadaCandidato extends javax.ejb.EJBObject
{
    /**
     * Returns InfoCandidato because the argument is copied to the bean. Any value set there is
     * visible only in the returned object, not in the one the caller passed.
     */
    public net.obj.InfoCandidato insertarCandidato(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException ;

	/**
 	 * Crea un Candidato
 	 * @param sesionUsuario
 	 * @param listaReferencias lista de InfoRefDis o InfoAntCan
 	 */
    public net.obj.InfoCandidato insertarCandidato(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
    throws DatosException, java.rmi.RemoteException ;
	
    /**
     * Overloaded by arity with the form that also takes int_ofe.
     */
    public net.obj.InfoCandidato getCandidato(InterfaceSesionUsuario sesionUsuario,String int_can)
     throws DatosException, java.rmi.RemoteException ;
	 /**
	  * Adds the offer code int_ofe to the lookup. Both codes are Strings, so their order is not
	  * checked.
	  */
	 public net.obj.InfoCandidato getCandidato(InterfaceSesionUsuario sesionUsuario,String int_can, String int_ofe)
     throws DatosException, java.rmi.RemoteException ;

    /**
     * getDatosPrincipales has overloads with one, two and six String codes after the session. They
     * are told apart only by count, so every code must be in its declared place.
     */
    public net.obj.InfoCandidato getDatosPrincipales(InterfaceSesionUsuario sesionUsuario,String int_can)
     throws DatosException, java.rmi.RemoteException ;

	/**
   * obtiene todos los datos de un candidato
  */
   public net.obj.InfoCandidato getDatosPrincipales(InterfaceSesionUsuario sesionUsuario,String gci_can,String gci_ofe)

	throws DatosException, java.rmi.RemoteException;
   
   /**
    * existeCandidato is overloaded by arity and type. This form and the InfoComunicaciones form
    * share two parameters, so existeCandidato(sesion, null) does not compile without a cast.
    */
   public boolean existeCandidato (InterfaceSesionUsuario sesionUsuario,String int_can)
    throws DatosException, java.rmi.RemoteException ;

   /**
    * The second String is gde_nif, not an offer code as in getCandidato(sesion, int_can, int_ofe).
    * All three are Strings, so passing them in the wrong order compiles and goes unnoticed.
    */
   public boolean existeCandidato (InterfaceSesionUsuario sesionUsuario,String gci_can,String gde_nif)
    throws DatosException, java.rmi.RemoteException ;

	/**
	 * Returns a raw ArrayList, so the element type is not checked by the compiler. Callers cast
	 * each element, and a wrong cast fails only at run time. The three String codes after the
	 * session must stay in declared order.
	 */
	public ArrayList obtenerCandOfeActivos(InterfaceSesionUsuario sesionusuario, String gci_tip,String ide_tre, String gde_cif)
                throws DatosException, java.rmi.RemoteException;

 
	/**
	 * Adds itc_sit to the three-argument overload below, which carries the documented contract.
	 */
	public java.util.ArrayList obtenerCandIncorporadosOferta(InterfaceSesionUsuario sesionusuario, String gci_can, String gci_ofe, String itc_sit) 
                throws DatosException, java.rmi.RemoteException ;
            
	/**
 	 * Devuelve los candidatos que esten incorporados en la oferta a la q ha sido enviado
   * @param gci_can codigo de candidato
   * @param gci_ofe codigo de oferta
	 * @return Arraylist con todos los candidato incorporados
   */
	public java.util.ArrayList obtenerCandIncorporadosOferta(InterfaceSesionUsuario sesionusuario, String gci_can, String gci_ofe)
                throws DatosException, java.rmi.RemoteException ;


	/**
 	 * Devuelve si existen candidatos pendientes
   * @param gci_ofe código de oferta
  */
	public boolean existenCandidatosPendientes(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
                                      throws DatosException, java.rmi.RemoteException ;
                                      
	/**
 	 * Devuelve el número de candidatos pendientes
   * @param gci_ofe código de oferta
  */
	public int getNumCandidatosPendientes(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
                                      throws DatosException, java.rmi.RemoteException ;

	/**
	 * @param Codigo de oferta
	 * @return Datos candidato a convocar
	*/
    public net.obj.InfoCandidato getCandidatoConvo (InterfaceSesionUsuario sesionUsuario,String int_ofe)
     throws DatosException, java.rmi.RemoteException ;


	/**
	 * @param Codigo de oferta
	 * @return Datos candidato a entrevistar preseleccion carta de presentacion
	*/
    public net.obj.InfoCandidato getCandidatoCarta (InterfaceSesionUsuario sesionUsuario,String int_ofe)
     throws DatosException, java.rmi.RemoteException ;

	/**
	 * @param Codigo de candidato, oferta
	 * @return Datos candidato a convocar
	*/
    public net.obj.InfoCandidato getCandidatoIdent (InterfaceSesionUsuario sesionUsuario,String int_can, String gci_ofe)
     throws DatosException, java.rmi.RemoteException ;

	/**
   * obtiene todos los candidatos con la misma referencia
   * @param gci_ofeOrigen código de oferta de origen
   * @param gci_ofe código de oferta de origen
  */
  public java.util.List consulCansconRDis(String gci_ofeOrigen,String gci_ofe,InterfaceSesionUsuario sesionUsuario)throws DatosException, java.rmi.RemoteException ;

  
  /**
   * Devuelve el número de candidatos de la situación pasada con resultado en la oferta
   * @param gci_ofe Código de la oferta
   * @param itc_sit Código de la situación
   * @return número de candidatos
   */
  public int getNumCandidatosConOfertaYSituacion(String gci_ofe, String itc_sit, InterfaceSesionUsuario sesionUsuario) throws DatosException, java.rmi.RemoteException ;
  
	/**
   * Actualiza los datos principales del candidato semipersonal
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

	/**
   * Actualiza los datos principales del candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato,ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;
     
	/**
   * Actualiza los datos de la convocatoria del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoConvo(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

 /**
   * Actualiza los datos de habil.candidato que se actualizan al entrevistar
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoConvo(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;
     
   /**
   * Actualiza los datos de la Citacion del ofe_candidato
   * Actualiza los datos de la Citacion del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoCitacion(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

 /**
   * Actualiza los datos de habil.candidato que se actualizan al entrevistar
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoCitacion(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;
     
     
  /**
   * Actualiza los datos de la carta de presentacion del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoCarta(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

/**
   * Actualiza los datos de la carta de presentacion del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoCarta(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;     
     
    
  /**
   * Actualiza los datos de la ROD del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarRODSel(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

/**
   * Actualiza los datos de la carta de presentacion del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarRODSel(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;     

     

  /**
   * Actualiza los datos de habil.candidato que se actualizan al entrevistar
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoDisp(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

 /**
   * Actualiza la disponibilidad del candiadato en las referencias de una oferta
   * @param infoCandidato
   * @param listaReferencias : arraylist con los datos de las referencias
  */
  public net.obj.InfoCandidato actualizarCandidatoDisp(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato,
    ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;


/**
   * Actualiza los datos de la situación autonomico del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
 public net.obj.InfoCandidato actualizarDatosSituacionAutonomico(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException ;

/**
   * Actualiza los datos de la situación autonomico del ofe_candidato
   * Actualiza los datos de la convocatoria del ofe_candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
 public net.obj.InfoCandidato actualizarDatosSituacionAutonomico(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException ;

 /**
   * Inserta un Histórico con la situación actual del Candidato en el ofe_candidato
   * @param infoCandidato
  */
 public net.obj.InfoCandidato insertarRODHistorico(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
    throws DatosException, java.rmi.RemoteException ;

		
	/**
	 *
	 *@return ArrayList con lista de medios de contacto de baja calidad
	 *@param String idePerCod son los ide_percod de baja calidad separados por , ejemplo: "8,9,"
	 */
	 public ArrayList obtenerMediosContacto(InterfaceSesionUsuario sesionUsuario,String idePerCod)
    throws DatosException, java.rmi.RemoteException ;
		
 /**
   * Actualiza los datos de los candidatos marcados para preseleccionar
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoMarPre(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
     throws DatosException, java.rmi.RemoteException;

  /**
   * Actualiza los datos de los candidatos marcados para preseleccionar
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarCandidatoMarPre(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato,ArrayList listaReferencias)
     throws DatosException, java.rmi.RemoteException;
     
 /**
   * Devuelve el numero de Relacioanes de Oferta Demanda asociadas
   */
  public String getNumRelacionesOfeDemAsociadas (InterfaceSesionUsuario sesionUsuario,ArrayList listaOferta,ArrayList listaDemanda,
			ArrayList listaStrdemicc_persona_prov,ArrayList listaStrdemicc_persona_muni,
			ArrayList listaItdsex,ArrayList listaItnedu,ArrayList listaItctip,ArrayList listadde_exp_del)
   throws DatosException, java.rmi.RemoteException;


/**
   * Devuelve el numero de Relaciones de Oferta Demanda asociadas(Para la operación Agregar Candidato del tratamiento Candidato
   * 1- Verificar código de Oferta y ccodigo de demanda
   * 2- Verificar si existe teléfono
   * 3- verificar el número de candidatos
   * 4- verificar los en la desc. de la demanda Prov, Muni, Sexo, Nivel de Estudios, y Experiencia
   
   * Parámetros de entrada de DemandaBean
   * Oferta, demanda, Provincia, Municipio, sexo, Estudios, Experiencia
  */
  public String getNumRelacionesOfeDemAsociadas (InterfaceSesionUsuario sesionUsuario,ArrayList listaOferta,ArrayList listaDemanda,
			ArrayList listaStrdemicc_persona_prov,ArrayList listaStrdemicc_persona_muni,
			ArrayList listaItdsex,ArrayList listaItnedu,ArrayList listaItctip,ArrayList listadde_exp_del, boolean viendoMensajes)
   throws DatosException, java.rmi.RemoteException;


  /**
   * Devuelve el número de Relaciones de Oferta Demanda asociadas (Para Gestion Compartida)
  */
  public String getNumRelacionesOfeDemAsociadasGesCom (InterfaceSesionUsuario sesionUsuario,ArrayList listaOferta,ArrayList listaDemanda,
			ArrayList listaHmiTip)
   throws DatosException, java.rmi.RemoteException;


  /**
   * Devuelve los H_PEICODs asociadas
  */
  public java.util.HashMap getIdDemandaCandidatosAsociados (InterfaceSesionUsuario sesionUsuario,ArrayList listaOferta,ArrayList listaDemanda,
			ArrayList listaStrdemicc_persona_prov,ArrayList listaStrdemicc_persona_muni,
			ArrayList listaItdsex,ArrayList listaItnedu,ArrayList listaItctip)
   throws DatosException, java.rmi.RemoteException;



    /**
   * Devuelve los H_PEICODs que cumplen los criterios
  */
  public java.util.HashMap getCandidatosAsociados (InterfaceSesionUsuario sesionUsuario,ArrayList listaOfertaidh, ArrayList listaDemanda,
			ArrayList listaStrdemicc_persona_prov,ArrayList listaStrdemicc_persona_muni,
			ArrayList dtr_fec_desde,ArrayList dtr_fec_hasta, ArrayList valor)
   throws DatosException, java.rmi.RemoteException;

/**
   *	Asigna el estado de tratamiento de los demandantes de una oferta de derivación en el CAT
   * 1.-Obtiene todos los demandantes de la oferta codTip y deriva no anulada
   * 2.-Comprueba si cada demandante esta libre o ocupado buscando en la tabla con imatges
   * y si lo están los asigna al códTrat que llega como parámetro si están libres directamente los asigna
   * al código que llega como parámetro.
   * Devolvemos todos los nombres de los demandantes que no se hayan podido asignar
   * por tenerlo asignado otro codigo de tratamiento.
   * 3.-Asignamos el estado de tratamiento a los demandantes responsabilidad del CAT
  */
  public String asignarETGTratamientoDerivacionCAT (InterfaceSesionUsuario sesionUsuario, String cod_ofe, String cod_trat)
  throws DatosException, java.rmi.RemoteException;


	/**
 	 *
 	 *  @param gci_ofe
 	 * 	@return devuelve num candidatos con estado 1.-Alta convocatoria
 	 * 	para los perCodTel, del demandante 
 	 *	correspondiente a la oferta pasada por parámetro.
 	 */
	public int getNumCanAlta (InterfaceSesionUsuario sesionUsuario , String gci_ofe) 
     	throws DatosException, java.rmi.RemoteException ;


  /**
   * Actualiza los datos del tipo de candidato
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarTipoCandidato(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
    throws DatosException, java.rmi.RemoteException;
    
    /**
   * Actualiza los datos del tipo de candidato
   * @param listaReferencias: datos de REF dis anteriores
   * @param InfoCandidato info: Información nueva del candidato
  */
  public net.obj.InfoCandidato actualizarTipoCandidato(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato
  																											,ArrayList listaReferencias)
    throws DatosException, java.rmi.RemoteException;


	/**
   * Devuelve si un candidato concreto forma parte de una oferta de derivación
   * @inPerCodOrigen : per_cod del demandante origen de la derivación
   * @inPerCodDest : per_cod del demandante destino de la derivación
   * @inTipCanOrigen : tipo de cadnidato origen de la derivación
   * @inTipCanDest : (C -> convencional, R -> reserva, P -> ponderado )
   	
  */
	public boolean existeCandidato(InterfaceSesionUsuario sesionUsuario , String perCodOrigen,
																 String perCodDest  , String tipoCandidatoOrigen , String tipoCandidatoDest,
																 String gci_ofeOrigen,String gci_ofeDest) 
     														 throws DatosException, java.rmi.RemoteException;
     														 
	/**
	 	* Obtiene los demandantes activos(ide_tre==1) de 
	 	* la oferta pasada
	 	*/
	public ArrayList getCandidatosOfertaYTipo( String gci_ofe,String falta_candidato_C_R_P, InterfaceSesionUsuario sesionUsuario)
     	throws DatosException, java.rmi.RemoteException ;
     
      
  /**
  	* @param String codCan
   	* 1.- Obtenemos los candidatos por oferta que tengan el campo mismo ambito(eca_can) con valor 1 ('N')
   	*  que son los que se aceptan para entrar en un proceso de gestion compartida.
   	* 2.- Comprobamos si ese demandante esta (responsabilidad del centro o (responsabilidad== CAT y  ide_tre==0))
   	*  porque los del CAT sin valorar se venden a las MI's.
   		* 3.- Si no está con responsabilidad del centro ni del catalogo sin valorar obtenemos la ocupación
   			* y comprobamos si el nombre se corresponde con una del catalogo.
   				* 3.1.- Si esta la damos de alta por ventas, 3.2.- si no esta mandamos un correo para que la creen y
   					* no la procesamos.
   */
  public String asignarETGTratamientoCanGestionCompartida( InterfaceSesionUsuario sesionUsuario, String codCan)
   	 		throws DatosException, java.rmi.RemoteException; 
   	 		
   	/**
  	* @return ArrayList
  	* @inParam sesionUsuario
  	* 1.- Obtenemos los candidatos convencionales pendientes para 
  	la oferta COFE con (responsabilidad del centro o (responsabilidad== CAT y ide_tre==0)
  	* 2- quitamos los que tienen un ineteres asociado con un ofeCodigo 'COFE' < 50 y  > 5
   	*/
  	public ArrayList getCandidatosPendientesConvencionales( InterfaceSesionUsuario sesionUsuario )
   	 		throws DatosException, java.rmi.RemoteException; 
   	 		
   	/**
  	* @return ArrayList
  	* @inParam sesionUsuario
  	* 1.- Obtenemos los candidatos convencionales pendientes para
  	* la oferta COFE con (responsabilidad del centro o (responsabilidad== CAT y ide_tre==0)
  	* 2- quitamos los que tienen un ineteres asociado con un ofeCodigo 'COFE' < 50 y  > 5
   	*/
  	public ArrayList getCandidatosPendientesConvencionales( InterfaceSesionUsuario sesionUsuario, String per_calc_retencion )
   	 		throws DatosException, java.rmi.RemoteException; 
   	 		
   	/**
  	* @return ArrayList
  	* @inParam sesionUsuario
  	* 1.- Obtenemos los candidatos convencionales pendientes para
  	* la oferta COFE con (responsabilidad del centro o (responsabilidad== CAT y ide_tre==0)
  	* 2- quitamos los que tienen un ineteres asociado con un ofeCodigo 'COFE' < 50 y  > 5
   	* 3.- quitamos los anulados
   	*/
  	public ArrayList getCandidatosPendientesConvencionales( InterfaceSesionUsuario sesionUsuario, ArrayList condicion )
   	 		throws DatosException, java.rmi.RemoteException; 
  	
     
	public ArrayList obtenerCandDemEnviadosSinResultado(InterfaceSesionUsuario sesionusuario, 
    	String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;
		
  /**
  	* @param ArrayList codidosCandidatos : todos los candidatos que se pasarán a la situación
  	* Envio seleción sin Resulltado
  	* @param boolean permitirAvisoGenerico Se envía correo genérico con un listado de candidatos que se pueden recuperar
  	*/
  	public void actualizaSituacionCandidatos( InterfaceSesionUsuario sesionUsuario, ArrayList codidosCandidatos, 
  					boolean permitirAvisoGenerico)
   	 		 throws DatosException, java.rmi.RemoteException; 

	/**
  	* @param ArrayList codidosCandidatos : todos los candidatos que se pasarán a la situación
  	* Envio seleción sin Resulltado
  	* @param boolean permitirAvisoGenerico: se envía correo genérico con un listado de candidatos que se pueden recuperar
  	* 7. DEMANDANTE CONTACTADO Y NO DISPONIBLE (DISPONIBILIDAD CIERTO) y sin canal CAT
  	* @param ArrayList codCantidosDispAceptado: todos los candidato con disponibilidad positiva se enviarán a la situación 
  	* 'ENVIO SELECCION EFECTUADO'
  	* 3. AVISO GENERICO A CANDIDATOS CON DISPONIBILIDAD TIPO CIERTO, PROBABLE, DUDOSO . POR EJEMPLO, PERIODO DE VACACIONES
  	*/
  	public void actualizaSituacionCandidatos( InterfaceSesionUsuario sesionUsuario, ArrayList codidosCandidatos, 
  					boolean permitirAvisoGenerico, ArrayList codCantidosDispAceptado)
   	 		 throws DatosException, java.rmi.RemoteException; 
   	 		
	/**
  	* @return ArrayList con los candidatos con activos para la oferta originen tipo de resultado de derivación
  	* @param codOferOri oferta de origen
  	* @param codTipRes tipo de resultado
  	*/
  	public ArrayList obtenerCandOfertTipRes( InterfaceSesionUsuario sesionUsuario, String codOferOri, 
  					String codUOriDale, String codTipRes)
   	 		 throws DatosException, java.rmi.RemoteException; 
  	/**
  	 * The bean updates its own copy of infoCandidato. The caller must take the returned
  	 * InfoCandidato to see the result.
  	 */
  	public net.obj.InfoCandidato actualizarETGTratCandidato(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato	)
	     throws DatosException, java.rmi.RemoteException ;
     
	/**
	 * listaReferencias is sent by value, and changes the bean makes to it are not reflected in the
	 * caller's list.
	 */
	public net.obj.InfoCandidato actualizarETGTratCandidato( InterfaceSesionUsuario sesionUsuario,
      net.obj.InfoCandidato infoCandidato, ArrayList listaReferencias) 
  		throws DatosException, java.rmi.RemoteException ;
  		
   	/**
  	* @return ArrayList con los candidatos de una oferta
  	* con varios codigos de IneCodigo.
  	* @param List condicion : Oferta y codigoIne
  	*/
  	public ArrayList obtenerCanOfePorPerCod( InterfaceSesionUsuario sesionUsuario, String codOferOri, 
  					String codiIneCodigo, String codEti, String codTipCan ) throws DatosException, java.rmi.RemoteException; 

	/**
  		* @return ArrayList con los candidatos tipo RESERVA despues de una 
  		*   derivación en GICAL
  		* @param List condicion : codOferOri, codTipCan, codTipRes
  		*/
  		
  	public java.util.ArrayList obtenerCanOfeTipResGenerico( InterfaceSesionUsuario sesionUsuario, 
   		ArrayList codOferOri, ArrayList codTipCan, ArrayList codTipRes) 
		throws DatosException, java.rmi.RemoteException;  		


	/**
  		* @return ArrayList con los candidatos de una oferta con un sit_adm 
  		*    genérico en GICAL
  		* @param List condicion : codOferOri, codTipCan, codTipRes
  		*/  		  	
  	public java.util.ArrayList obtenerCanOfeTipResGenerico( InterfaceSesionUsuario sesionUsuario, 
   		ArrayList codOferOri, ArrayList codTipCan, ArrayList codTipRes, int codSitAd, 
   		java.lang.String ide_tre) 
		throws DatosException, java.rmi.RemoteException;
		
		
   /**
   * Actualiza los datos principales del candidato semipersonal
   * @param List lista de candidatos (InfoCandidato) info: Información actual del candidato y la nueva
   * para Candidatos que ya estén en la BD
   * @param List lista de InfoCandidato con datos actuales e antiguos 
  */
  public java.util.List actualizarCandidatoDispMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos)
     throws DatosException, java.rmi.RemoteException;
     
   /**
   * Actualiza los datos principales de los candidatos
   * para Candidatos que si estén en la BD
   * @param List lista de candidatos (InfoCandidato) info: Información actual del candidato y la nueva
   * @param List lista de InfoCandidato con datos actuales e antiguos 
  */
  public java.util.List actualizarCandidatoDispMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos, ArrayList listaDisponibilidades)
     throws DatosException, java.rmi.RemoteException;


     
     /**
      * Obtenemos una lista de demandantes a partee de una oferta que tengan en el campo TIPO CANDIDATO = 'CANDIDATO' ( esto significa que pertecen a gestion compartida)
      * Que esten con responsabilidad == Centro && ide_tre==1 || Responsabilidad == CAT or null	 && ide_tre==0
      * @param sesionUsuario
      **/
     public java.util.List obtenerCanGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String gde_cif,String identPer,String tipoRetencion )
		throws DatosException, java.rmi.RemoteException; 
     
      /**
      * Obtenemos una lista de demandantes a partee de una oferta que tengan en el campo TIPO CANDIDATO = 'CANDIDATO' ( esto significa que pertecen a gestion compartida)
      * Que esten con responsabilidad == Centro && ide_tre==1 || Responsabilidad == CAT or null	 && ide_tre==0
      * @param sesionUsuario
      **/
     public java.util.List obtenerCanGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String identPer, String hmi_tip, String tipoRetencion,
     								String ini ,String via,String ocupPonderado,String zona)
		throws DatosException, java.rmi.RemoteException; 
     
      /**
        * Obtenemos una lista de demandantes a partee de una oferta que tengan en el campo TIPO CANDIDATO = 'CANDIDATO' ( esto significa que pertecen a gestion compartida)
        * Que esten con responsabilidad == Centro && ide_tre==1 || Responsabilidad == CAT or null	 && ide_tre==0
        * @param sesionUsuario
        **/
       public java.util.List obtenerCanGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String gde_cif,String identPer,String hmi_tip,String tipoRetencion,String sitCan )
  		throws DatosException, java.rmi.RemoteException;
       
		public java.util.List obtenerCanGesResSel(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException; 
     
      
     /**
        * Obtener las ofertas de candidatos sin contactar es una nueva consulta para la Gestión Compartida.
        * Está prevista su utilización en tiempo real. Se basará en unos parámetros de entrada para filtrar.
        * Se devolverán los candidatos opcionalmente "marcados como todos los disponibles = 'S' en la 
        * tabla ofe_referencia y en su situación = SIN CONTACTAR" de cada una de las ofertas localizadas 
        * 
     	* @param        gci_zon String cod zona 
     	* @param    	dge_loc_gci_oficina String localidad de la oficina.
     	* @param        ide_tco_gci_telefono String tipod de telefono
  		*/
  		 public java.util.List obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario sesionUsuario,
  		 		String gci_zon,String dge_loc_gci_oficina,String ide_tco_gci_telefono)
		throws DatosException, java.rmi.RemoteException;
		
		
		
	   /**
        * Obtener las ofertas de candidatos sin contactar es una nueva consulta para la Gestión Compartida.
        * Está prevista su utilización en tiempo real. Se basará en unos parámetros de entrada para filtrar.
        * Se devolverán los candidatos opcionalmente "marcados como todos los disponibles = 'S' en la 
        * tabla ofe_referencia y en su situación = SIN CONTACTAR" de cada una de las ofertas localizadas 
        * 
     	* @param        gci_zon String cod zona 
     	* @param    	dge_loc_gci_oficina String localidad de la oficina.
     	* @param        ide_tco_gci_telefono String tipod de telefono
  		*/
  		 public java.util.List obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario sesionUsuario,
  		 		String gci_zon,String dge_loc_gci_oficina,String ide_tco_gci_telefono)
		throws DatosException, java.rmi.RemoteException;

  
  
     /**
        * Actualizar los datos de candidatos en su alta convocatoria. Se utilizará en una spef que informará 
        * de los diferentes datos a actualizar con el mismo valor 
              
        * 			Convocatoria (fechas)
        * 			SEEPV ( fechas , cod de tipo de oficio, desc de cod. tipo de oficio y ofertas de poyo). 	
     	* @param    sesionUsuario
  		* @param   	List listaCandidatos lista de gci_candidatos.	
  		* @param    java.util.List listaParametrosBuscado lista de parametros de busqueda  (gci_ofe,id_tre)	
  		*/
		public java.util.List actualizarDatosCartaMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos)
		throws DatosException, java.rmi.RemoteException;

 
 		/**
 		 * listaCandidatos is declared as a List but listaParametrosBuscado as an ArrayList. Any
 		 * List works for the first, while the second must be an ArrayList.
 		 */
 		public java.util.List actualizarDatosCartaMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos, ArrayList listaParametrosBuscado )
		throws DatosException, java.rmi.RemoteException;

   
     /**
        * Actualizar los datos de candidatos en su envio seleeción. Se utilizará en una spef que informará 
        * de los diferentes datos a actualizar 
              
        *ScenariosPV ( fechas) 	
     	* @param    sesionUsuario
  		* @param   	List listaCandidatos lista de gci_candidatos.	
  		* @param    java.util.List listaParametrosBuscado lista de parametros de busqueda  (gci_ofe,id_tre)	
  		*/

		public java.util.List actualizarDatosSeleccionMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos)
		throws DatosException, java.rmi.RemoteException;
 
 
 
		/**
		 * Same parameter types as actualizarDatosCartaMasivo with the search list. The second list
		 * must be an ArrayList.
		 */
		public java.util.List actualizarDatosSeleccionMasivo(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos, ArrayList listaParametrosBuscado )
		throws DatosException, java.rmi.RemoteException;
   
     /**
        * Las ofertas de candidatos enviados es una nueva consulta para la Gestión Compartida.
        * Está prevista su utilización en tiempo real. Se basará en unos parámetros de entrada para filtrar.
        * Se devolverán las ofertas que tengan candidatos "en relación con una de estas dos situaciones: 
        * claramente, por una CV enviada o por una convocatoria de una entrevista. 
        * Obviamente, en ninguna de las dos situaciones ni la fecha de la acción de CV
        * ni la de convocatoria deberán ser nulas   
        	* @param        gci_zon String cod zona 
     	* @param    	dge_loc_gci_oficina String localidad de la oficina.
     	* @param        ide_tco_gci_telefono String tipod de telefono
  		*/
		public java.util.List obtenerCanOfeCVenviado(InterfaceSesionUsuario sesionUsuario,String gci_zon,String dge_loc_gci_oficina,String ide_tco_gci_telefono)
		throws DatosException, java.rmi.RemoteException; 



	/**
        * Obtenemos los datos necesarios detel SIPE de un candidato
        * imanes correponde a lo que vendria hacer aqui se ha usado este
        * para comodidad de desarrollo.
  		*/
     public net.obj.InfoComunicaciones obtenDatosSISPE(InterfaceSesionUsuario sesionUsuario,net.obj.InfoComunicaciones parametros)
    throws DatosException, java.rmi.RemoteException ;

    
     
     /**
        * Es la infraestructura finalista para el acceso desde las EE.LL.
        * Constituye la versión remota de la consulta que ha sido descrita en varias ocasiones.
        * Consiste en obtener las ofertas de candidatos sin contactar.
        * Se devolverán los candidatos de cada oferta con situación SIN CONTACTAR.
        * Criterios de filtro empleados, — Los demandantes deberán estar en la zona de cobertura. 
        * Tendrán al menos un teléfono de tipo WAP en DEMANDA.
   		*/
     public java.util.List obtenerCanPendienteEstatal(InterfaceSesionUsuario sesionUsuario)
    throws DatosException, java.rmi.RemoteException ;
     
     
    /** 
    * Es la infraestructura finalista para el acceso desde las EE.LL.
    * Utilizando la Lista de candidatos para IMIs, con los autonómicos.
    * Consistirá en obtener las ofertas de candidatos sin contactar, para ciertos criterios de filtros (a definir)
    * Utilizando como condiciones una muy pequeña parte o ninguna de los condiciones utilizadas
    * para los acceso no automatizado 
    * Los resultados de la consulta estarán compuestos por candidatos
    * correspondientes a todos los Servicio Regionales.
  	*/
    public java.util.List obtenerCanPendienteAutonomico(InterfaceSesionUsuario sesionUsuario)
    throws DatosException, java.rmi.RemoteException ;

  
     /**
      * Eliminar autonomico.
      * Ids autonomicos deberán pertenecer a un autonómico.
      * La relación demandante puesto poseerá en este último caso como Ide_tre=9.
      * Recibimos en el sp un ide_autonomico
      * Borramos todos los demadantes de cual quieras de las ofertas que tengan uun documento
      * con un perCod del CAU=CET
  		*/
     public void eliminarCandidatoAutonomico(InterfaceSesionUsuario sesionUsuario,String ide_autonomico)
    throws DatosException, java.rmi.RemoteException ;
     
     
     
    /** 
         * Obtener las ofertas de candidatos sin contactar evidentemente.
         * Bajo los criterios de restricción de los que ahora hablaré se ofrecerá el listado 
         * de los candidatos que sean integrantes de dicha oferta y tengan en su versión 
         * local ese código de oferta local con situación = SIN CONTACTAR.
         * Criterios de filtro empleados,
         * — Los demandantes deberán estar en la zona de cobertura. — 
         * Tendrán al menos un teléfono WAP en DEMANDA. 
         * — Serán ofertas de Gestión Compartida
         * de las zonas de cobertura 
         * donde una oficina determinada, conforme sus niveles de servicio, opera. 
         * — Sólo se mostrarán demandantes 
         * de los que figure su disponibilidad como disponibles ('CIERTO','PROBABLE' o 'DUDOSO') en la tabla ofe_referencia 
         * — Sólo se mostrarán ofertas en estado vigente 'ALTA CONVOCATORIA'.
        
     	* @param        gci_zon String cod zona 
     	* @param    	dge_loc_gci_oficina String localidad de la oficina.
     	* @param        ide_tco_gci_telefono String tipod de telefono
  		*/
    public java.util.List obtenerCanOfeDisp(InterfaceSesionUsuario sesionUsuario,String gci_zon,String dge_loc_gci_oficina,String ide_tco_gci_telefono)
    throws DatosException, java.rmi.RemoteException ;
     
     
     
     /**
      * La carga en local de demandantes autonómicos será diferente. En este caso, los datos ofrecidos por el autonómico serán “birrafeados”. 
      	   * En caso de descubrir discrepancias, los datos que primarán serán los del Sistema finalista. Por tanto, utilizaremos un modelo de hacer un “Insert
   	    en caso de no existir y un “Update” en caso de que el cliente exista en nuestra base de datos local”.
        En todo caso, en autonómicos sólo existirán clientes (personas) pertenecientes a nuestra Comunidad autónoma. Los no pertenecientes no se cargarán y
   	    se enviará un correo para que se le explique en qué consiste un SP a quién nos hubiera enviado demandantes no pertenecientes a la CA.
  		*/
    public java.util.List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatosNotificacionAutonomicos )
    throws DatosException, java.rmi.RemoteException ;
    
    
    
    /**
     * Duplicate of altaCanPendientesMasivaRemoto but passing also a list with descriptions
    */
    public java.util.List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatosNotificacionAutonomicos, ArrayList lInLObsNiv )
    throws DatosException, java.rmi.RemoteException ;

    /**
     * Single-candidate form next to altaCanPendientesMasivaRemoto. The result is the returned
     * copy.
     */
    public net.obj.InfoCandidato altaCanPendienteRemoto(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
    throws DatosException, java.rmi.RemoteException ;

    /**
     * lInLObsNiv must be an ArrayList and is copied to the bean.
     */
    public net.obj.InfoCandidato altaCanPendienteRemoto(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato, ArrayList lInLObsNiv)
    throws DatosException, java.rmi.RemoteException ;
    
    /**
     * 	   Hemos dedicido:
          --Para evitar nuevas otras versiones incompatibles de desarrollo de gestores del mercado laboral,
          * llamemos al campo atu_eca_persona_atu_eca_persona ‘LIBRE’ en lugar de 0 y ‘NO LIBRE’ en lugar de 1.
          * Y efectivamente estoy de acuerdo, no modificaremos la estructura 
          * le daremos el valor del 0 de ELVIS al ‘LIBRE’ y el del 1 al ‘NO LIBRE’.
         
  *@param sesionusuario: utilizada entre otras funciones para capturar el usuario, strDemEmp para actualizar OFE_DEMANDA, y obtener contratos FUP
  *@param infoCandidato: contiene el estado y el motivo asociado al FUP
  *
    */
	public net.obj.InfoCandidato actualizarCanSituacionLocalRemoto( 
   		InterfaceSesionUsuario sesionusuario, net.obj.InfoCandidato infoCandidato) 
		throws DatosException, java.rmi.RemoteException; 
		
		
	/**
	 * Adds lInLObsNiv to the two-argument overload above, which carries the documented contract.
	 */
	public net.obj.InfoCandidato actualizarCanSituacionLocalRemoto( 
   		InterfaceSesionUsuario sesionusuario, net.obj.InfoCandidato infoCandidato, ArrayList lInLObsNiv) 
		throws DatosException, java.rmi.RemoteException; 
    /**
		@param 1. libre: parámetro genérico de situación que cuando llegue a un valor ---> 0, deberá
		pasar a informar esta en PERSONA.PER_ELVIS. Y en ausencia de ella en ofe_demanda el campo ---> atu_eca_persona.
		@param 2. no_libre: análoga al anterior en relación valor en este caso cuando llegue un 1, tanto a persona.per_elvis como a 
		ofe_demanda.atu_eca_persona.
		@param 3. motivo_autonomic: deberá informar OFE_DEMANDA.MAT_COD con la recepción de esta información.
    */
   public java.util.List actualizarCanSituacionMasiva(InterfaceSesionUsuario sesionusuario, java.util.List listaCandidatos )
    throws DatosException, java.rmi.RemoteException ;

   /**
    * Adds lInLObsNiv to the documented overload above. The list is copied, not shared.
    */
   public java.util.List actualizarCanSituacionMasiva(InterfaceSesionUsuario sesionusuario, java.util.List listaCandidatos, ArrayList lInLObsNiv )
    throws DatosException, java.rmi.RemoteException ;
   
	/**
	 * 
	 * @param sesionusuario
	 * @param listaCandidatos --> Lista de imanes con les horaes y datos al día.
	 * @return
	 * @throws DatosException
	 * @throws java.rmi.RemoteException --> Devuelvo imanes con les horaes y datos al día.
	 * 
	 * Barremos la lista que nos llega leemos en cada iman el gciCod y en la bd 
	 * obtenemos los datos de Persona.per_cod y ofe_candidato.tapliegos y se los ponemos al iman.
	 */
   public java.util.List getDatosPrincipalesMasivo(InterfaceSesionUsuario sesionusuario, ArrayList listaCandidatos)
    throws DatosException, java.rmi.RemoteException ;
   
   /**
	* @param sesionUsuario
    * @param infoCandidato contiene los datos de este
    Actualiza TODA la información del candidato.
	* 1.- Comprobaremos si el candidato existe
	* 1.1.- Si existe lo actualizamos
	* 1.2.- si no existe lo creamos 
   * */
   public net.obj.InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
    throws DatosException, DatosNoExistenException,java.rmi.RemoteException ;
   
        /**
	* @param sesionUsuario
    * @param infoCandidato contiene los datos de este
    * @param lInLObsNiv contiene todo lo referente a los niveles, lIdiomas, lObservaciones, lerr,l;ft,lpsicoTec
    * Actualiza TODA la información del candidato.
	* 1.- Comprobaremos si el candidato existe
	* 1.1.- Si existe lo actualizamos
	* 1.2.- si no existe lo creamos 
   * */
   public net.obj.InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato, ArrayList lInLObsNiv)
    throws DatosException, DatosNoExistenException,java.rmi.RemoteException ;

		/**
		* Duplicate of altaRemotoModLocal but receiving a list with descriptions
   		* @param listaCandidatosNotificacionAutonomicos: lista Candidatos TODA
   		*/
    public java.util.List altaRemotoModLocalMasivo(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatosNotificacionAutonomicos )
    throws DatosException, java.rmi.RemoteException ;
    
	/**
		* Duplicate of altaRemotoModLocal but receiving a list with descriptions
		* @param sesionUsuario:
   		* @param listaCandidatosNotificacionAutonomicos: lista Candidatos TODA
   		*/
    public java.util.List altaRemotoModLocalMasivo(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatosNotificacionAutonomicos, ArrayList lInLObsNiv )
    throws DatosException, java.rmi.RemoteException ;
   /**
	* @param sesionUsuario
    * @param infoCandidato contiene los datos de este
    Actualiza TODA la información del candidato.
	* 1.- Comprobaremos si el candidato existe
	* 1.1.- Si existe lo actualizamos
	* 1.2.- si no existe lo creamos 
   * */
    public net.obj.InfoCandidato altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
    throws DatosException,DatosNoExistenException,java.rmi.RemoteException ;
    
   /**
	* @param sesionUsuario
    * @param infoCandidato contiene los datos de este
    Actualiza TODA la información del candidato.
	* 1.- Comprobaremos si el candidato existe
	* 1.1.- Si existe lo actualizamos
	* 1.2.- si no existe lo creamos 
   * */
    public net.obj.InfoCandidato altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato,ArrayList listaReferencias)
    throws DatosException,DatosNoExistenException,java.rmi.RemoteException ;
    
    
 	/**
   * @param infoCandidato par la insercion en el historico de candidatos
   * y demanda
   *
   */
  public net.obj.InfoCandidato actualizarDatosIncorporacion(InterfaceSesionUsuario sesionusuario, net.obj.InfoCandidato infoCandidato ) 
    throws DatosException, DatosNoExistenException,java.rmi.RemoteException ;
    
 	/**
   * @param infoCandidato par la insercion en el historico de candidatos
   * y demanda
   *
   */
  public net.obj.InfoCandidato actualizarDatosIncorporacion(InterfaceSesionUsuario sesionusuario, net.obj.InfoCandidato infoCandidato,ArrayList listaReferencias) 
    throws DatosException, DatosNoExistenException,java.rmi.RemoteException ;
	/**
	 * 
	 * @param sesionusuario
	 * @return
	 * @throws DatosException
	 * @throws java.rmi.RemoteException
	 * No comprobamos que tenga en el campo ide_tre un null, porque todos los que tengan 
	 * en el campo hmi_tip "Carga Demandante", si tiene es que lo pueden usar.
	 */
	public java.util.List obtenerCandidatosPendientesAlta(InterfaceSesionUsuario sesionusuario)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * Narrows the no-argument overload above to one offer gci_ofe.
	 */
	public java.util.List obtenerCandidatosPendientesAlta(InterfaceSesionUsuario sesionusuario, String gci_ofe)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same parameters as obtenerCandidatosPendientesAlta with gci_ofe. Only the name differs, so a
	 * mistaken call still compiles.
	 */
	public java.util.List obtenerCandidatosPendientesAltaSoli(InterfaceSesionUsuario sesionusuario, String gci_ofe)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * Declares only RemoteException, so a DatosException cannot reach the caller from this method.
	 * The returned InfoComunicaciones is the only other result channel.
	 */
	public net.obj.InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws java.rmi.RemoteException ;

	/**
	 * Same exception contract as the overload above. listaReferencias is sent by value, and
	 * changes the bean makes to it stay on the server.
	 */
	public net.obj.InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros, ArrayList listaReferencias)
	throws java.rmi.RemoteException ;

	/**
	 * Two-argument overload of existeCandidato. Passing a literal null as parametros is ambiguous
	 * with the String form and needs a cast.
	 */
	public boolean existeCandidato(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same parameters as the existeCandidato overload above, but it returns an InfoCandidato copy
	 * rather than a boolean.
	 */
	public net.obj.InfoCandidato existeCandidatoCobertura(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * nivelaCandidatoInBound, modificaCandidatoInBound and altaCandidatoInBound share one
	 * signature, and only the name picks the operation. None of them declares DatosException, so
	 * data errors cannot arrive as that checked type.
	 */
	public net.obj.InfoComunicaciones nivelaCandidatoInBound(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws java.rmi.RemoteException ;

	/**
	 * Same signature and exception contract as nivelaCandidatoInBound and altaCandidatoInBound. A
	 * mistaken name still compiles.
	 */
	public net.obj.InfoComunicaciones modificaCandidatoInBound(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws java.rmi.RemoteException ;

	/**
	 * Same signature and exception contract as the two InBound methods above.
	 */
	public net.obj.InfoComunicaciones altaCandidatoInBound(InterfaceSesionUsuario sesionUsuario, net.obj.InfoComunicaciones parametros)
	throws java.rmi.RemoteException ;

	/**
	 * Declares only RemoteException, unlike insertarRODHistorico, which also declares
	 * DatosException. Callers cannot catch a DatosException from this one.
	 */
	public net.obj.InfoCandidato insertaHistoricoSituaciones(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
	throws java.rmi.RemoteException ;

	/**
	 * Takes the session first and gci_ofe second. getNumCandidatosPendientesConvencionalesYSitAdm
	 * takes gci_ofe first and the session last.
	 */
	public int getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * listaCandidatos must be an ArrayList, while the result is returned as a List.
	 */
	public java.util.List insertarCandidatos(InterfaceSesionUsuario sesionUsuario, ArrayList listaCandidatos)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * Both lists must be ArrayList. The inserted candidates come back in the returned List.
	 */
	public java.util.List insertarCandidatos(InterfaceSesionUsuario sesionUsuario, ArrayList listaCandidatos, ArrayList listaReferencias)
	throws DatosException, java.rmi.RemoteException ;
    
    	/**
 * @param  listaCandidatos lista de candidatos que hay que actualizar
    * */
    public java.util.List actualizarFechaEnvioCV(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatos)
    throws DatosException, java.rmi.RemoteException ;
        
  /**
 	*@param sesionusuario
	* @param  listaCandidatos: lista de candidatos que hay que actualizar
	*@param  list es una lista con parametros de busqueda (gci_ofe+ide_tre) para que
	*		 en las semipersonales se actualiza el valor de dispoibilidad
	*  semipersonales se pone ‘CIERTO’  y en las personales en el campo ide_tre el significado de este campo que es. 
    Buscaremos un demandante CAUZET, que estuviera con acción de “Información períodica demandante” en su tercer mes ( en la carta del sepvCarta.doc de Script Builder es el cuadro negro tapado por la caja blanca) y que hubiera sido entrevistado tanto si asistiera como si no (Acudir a la entrevista tiene un motivo de no disponibilidad y “No tener interés” no es una raíz del árbol de motivos).
    Actualizaremos  H_PEI.esc_por y H_PEI.pfc_con por el valor de 'N'. 
    Si es semipersonal Ofe_candidato.ide_tre al valor CANDIDATO y si es personal a RECURSO
  */
    public java.util.List actualizarFechaEnvioCV(InterfaceSesionUsuario sesionUsuario, java.util.List listaCandidatos, ArrayList list)
    throws DatosException, java.rmi.RemoteException ;
    
  /**
 	*@param sesionusuario
	* @param  listaCandidatos: lista de candidatos que hay que actualizar
    Si es semipersonal Ofe_candidato.ide_tre al valor CANDIDATO y si es personal a RECURSO
  */
    public net.obj.InfoCandidato actualizarFechaEnvioCV(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato)
    throws DatosException, java.rmi.RemoteException ;
        
  /**
 	*@param sesionusuario
	* @param  listaCandidatos: lista de candidatos que hay que actualizar
	*@param  list es una lista con parametros de busqueda (gci_ofe+ide_tre) para que
	*		 en las semipersonales se actualiza el valor de dispoibilidad
	*  semipersonales se pone ‘CIERTO’  y en las personales en el campo ide_tre el significado de este campo que es. 
    Buscaremos un demandante CAUZET, que estuviera con acción de “Información períodica demandante” en su tercer mes ( en la carta del sepvCarta.doc de Script Builder es el cuadro negro tapado por la caja blanca) y que hubiera sido entrevistado tanto si asistiera como si no (Acudir a la entrevista tiene un motivo de no disponibilidad y “No tener interés” no es una raíz del árbol de motivos).
    Actualizaremos  H_PEI.esc_por y H_PEI.pfc_con por el valor de 'N'. 
    Si es semipersonal Ofe_candidato.ide_tre al valor CANDIDATO y si es personal a RECURSO
  */
    public net.obj.InfoCandidato actualizarFechaEnvioCV(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato infoCandidato,ArrayList list)
    throws DatosException, java.rmi.RemoteException ;
       
         
 /**
  * @param sessionusuario
  * @param itc_tre
  * 1.- Comprobaremos en el campo “itc_tre”, que son los demandantes que han sido dados de alta con anterioridad por nuestro sistema. 
  * 2.- si están no deberemos permitir un Insert y en cambio deberemos enviar un correo indicando que se ha intentado 
  * insertar un nuevo demandante con un código de documentación igual (gdo_texid) y mascara similar a uno ya existente, 
  * en por ello que se lo comunicamos.
 */        
   public java.util.List obtenerDemandantesControlCvBloque(InterfaceSesionUsuario sesionUsuario,String itc_tre)
    throws DatosException, java.rmi.RemoteException ;
     
      
     
/**
 * Actualizar medio contactco para el candidato
 */
 public net.obj.InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato voCandidato)
    throws DatosException, java.rmi.RemoteException ;
     
 /**
  * actualizarMedioContactoCan has overloads taking a List and an InfoCandidato in this position. A
  * literal null second argument does not compile without a cast.
  */
 public java.util.List actualizarMedioContactoCan(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos)
    throws DatosException, java.rmi.RemoteException ;
    
 /**
  * List counterpart of the overload below. The updated candidates come back in the returned List,
  * not in the passed one.
  */
 public java.util.List actualizarMedioContactoCan(InterfaceSesionUsuario sesionUsuario,java.util.List listaCandidatos,
   	ArrayList listaPersonas)
    throws DatosException, java.rmi.RemoteException ;

 /**
  * listaPersonas is an ArrayList, so a caller holding another List type must copy it into an
  * ArrayList first.
  */
 public net.obj.InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario sesionUsuario,net.obj.InfoCandidato voCandidato,
    ArrayList listaPersonas)
    throws DatosException, java.rmi.RemoteException ;
     
	 /**
   * obtiene si existen candidatos alta en convocatoria para un demandante
	 *
	 */
	public boolean existenCandidatosPendientesAltaRemoto(InterfaceSesionUsuario sesionUsuario,String per_den)
		throws DatosException, java.rmi.RemoteException ;
		
		
/**
   * obtiene todos los candidatos con la misma referencia
   * @param gci_ofeOrigen código de oferta de origen
   * @param Lista Array de ofertas con el formato que poner la j
   * @param DatosAuditoria
	* Devuelve 
	* <pre>	
		(
			a)Una linea con lo siguiente :
			"IDE_TRE
			Resultado de la disponibilidad
			demanda
			nombre demandante con Resultado de la disponibilidad(Disponible o no disponible)".
			
			Con IDE_TRE:
			A0 es que no existen los demandantes(no mostramos nada)
			"A1" que fueran localizado.
			"A2" otro resultado de diferente a favorable para valorar
			"A3" que asistiera y no estuviera valorada.
			"A4" otro resultado igual de favorable para valorar.
			"Y1"que el resultado fuera favorable y estuviera valorada.
			
			Síntesis:
			"A1" que fueran localizado, no valorados.
			"A2" otro resultado diferente a favorable, no valorado.
			"A3" otro resultado favorable, no valorado.
			"A4" otro resultado favorable, no valorado.
			"Y1"que el resultado fuera favorable y estuviera valorada que tiene puntos de servicios.
			
					
	  
	b)Varias líneas (una por oferta)
      	Oferta	IssCodigo
	</pre>
  */
 public String consulCansconRDis(String gci_ofe, java.util.List listaOfertasARevisar, InterfaceSesionUsuario sesionusuario)
	throws DatosException, java.rmi.RemoteException ;
	
	
	/**
   * Obtiene todos los candidatos con la misma referencia y los resultados de la disponibilidad
   * @param gci_ofeOrigen código de oferta de origen
   * @param Lista Array de ofertas con el formato que necesita la j. 
   * @param DatosAuditoria
  */
 public java.util.List consulCansconResultadosDisp(String gci_ofe, java.util.List listaOfertasARevisar,
   InterfaceSesionUsuario sesionusuario)
	throws DatosException, java.rmi.RemoteException ;

	/**
	 * This overload and the next one differ only in the sixth parameter, String linea here and
	 * List orderBy there. A call with a literal null in that position does not compile until the
	 * null is cast to one type.
	 */
	public java.util.List obtenerCanGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String linea, String ine, String resto)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Same parameters as the ...Ini, ...Ordenados and paginated variants below. Only the method
	 * name chooses between them, so calling the wrong one still compiles.
	 */
	public java.util.List obtenerCanGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Same parameter list as obtenerCanGesCompartida with orderBy. A mistaken name still compiles.
	 */
	public java.util.List obtenerCanGesCompartidaIni(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Paginated form of the overload above. paginacion travels by value, so anything the bean
	 * writes into it stays on the server. The returned HashMap is where the caller must read the
	 * page result.
	 */
	public java.util.HashMap obtenerCanGesCompartidaIniPaginada(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId, java.util.HashMap paginacion)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Overloaded by arity with the version taking ordinalInicio and numDemMostrar.
	 */
	public java.util.List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * ordinalInicio and numDemMostrar are Strings, so callers convert numbers to text. The
	 * compiler does not check their format.
	 */
	public java.util.List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Seven-argument getDatosPrincipales. gci_can, gci_ofe, tipCan, nif, perCod and sitAdm are all
	 * Strings in fixed order, so a swap compiles and goes unnoticed.
	 */
	public net.obj.InfoCandidato getDatosPrincipales(InterfaceSesionUsuario sesionUsuario, String gci_can, String gci_ofe,
		String tipCan, String nif, String perCod, String sitAdm)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Differs from the next overload only in String linea versus List orderBy. A literal null
	 * there is ambiguous and needs a cast.
	 */
	public java.util.List obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, String linea, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Shares its parameter list with ...ConEGTratOrdenados below. Only the name selects the query.
	 */
	public java.util.List obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Overloaded by arity with the version taking ordinalInicio and numDemMostrar.
	 */
	public java.util.List obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * ordinalInicio and numDemMostrar are passed as Strings. The compiler does not check that they
	 * hold numbers.
	 */
	public java.util.List obtenerCanGesCompartidaConEGTratOrdenadosIni(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * paginacion is copied to the bean, so the caller must read paging data from the returned
	 * HashMap.
	 */
	public java.util.HashMap obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar, java.util.HashMap paginacion)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Adds ordinalInicio and numDemMostrar as Strings to the overload above.
	 */
	public java.util.List obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Differs from the next overload only in String linea versus List orderBy. A literal null in
	 * that position needs a cast.
	 */
	public java.util.List obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, String linea, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Shares its parameter list with obtenerCanIdGesCompartidaConEGTratOrdenados below. Only the
	 * name selects the query.
	 */
	public java.util.List obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * Overloaded by arity with the form that adds ordinalInicio and numDemMostrar.
	 */
	public java.util.List obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * ordinalInicio and numDemMostrar travel as Strings.
	 */
	public java.util.List obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String codTrat, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar)
		throws DatosException, java.rmi.RemoteException;

	/**
	 * The only GesCompartida query that takes the criteria map before the session. Every value put
	 * into criterios must be serializable for the remote call.
	 */
	public java.util.HashMap obtenerCanGesProtegitsIniPaginada(HashMap<String, Object> criterios, InterfaceSesionUsuario sesionUsuario,
		String gci_ofe, String tipCan, java.util.HashMap paginacion)
		throws DatosException, java.rmi.RemoteException;
   		
  	
  	/**
   * Devuelve la lista de candidatos que tiene una NO disponibilidad
   * en una fecha concreta(ordinal del dia y hora(hmiGCod)) y su duraci√∥n
   * @param codDem código de demandante
   * @param DatosAuditoria
	*/
	public ArrayList obtenerCanDispNegPerc(InterfaceSesionUsuario sesionusuario, String codDem, String omiOrdin, String duracion)
		throws DatosException, java.rmi.RemoteException ;
	
	/**
   * función para comprobar si una dirección de una empresa está 
   * siendo utilizada como dirección de selección de algún 
   * candidato.
   * @param Código de la dirección de la empresa a comprobar
   */
	public boolean isDireSeleUtilizadaPorCandidatos(InterfaceSesionUsuario sesionusuario, String codEmpDirSel)
		throws DatosException, java.rmi.RemoteException;
	
		
	/**
   * Obtiene todos los candidatos de la oferta que tengan Resultado de disponibilidad ó situación a ese candidato
   */
	public boolean consultaCandidatosRechazo(InterfaceSesionUsuario sesionusuario, String gci_ofe,
	String ide_tre, String ide_sit)
		throws DatosException, java.rmi.RemoteException;
		
		
		
		
	/**
   * Obtiene todos los candidatos de la oferta que tengan Resultado de disponibilidad ó situación o son reservas a ese candidato
   * @param gci_ofe de tipo String
   * @param hmiTip de tipo String
   */
	public java.util.List consultaCandidatosDemanda(InterfaceSesionUsuario sesionusuario, String gci_ofe, String disponibilidad,
	String sit,String numeroCan,String ordinalInicio,String cuantosVeo, String modo, String sitAdm, String hmiTip )
		throws DatosException, java.rmi.RemoteException;
		
		
	/**
   * Obtiene todos los candidatos de la oferta que tengan Resultado de disponibilidad ó situación o son reservas a ese candidato
   * @param gci_ofe de tipo String
   */
	public java.util.List consultaCandidatosDemandaProt(InterfaceSesionUsuario sesionusuario, String gci_ofe, String disponibilidad,
	String sit,java.util.ArrayList sitAdm, java.util.ArrayList sitAdmProt)
		throws DatosException, java.rmi.RemoteException;
		
	/**
   * Obtiene todos los candidatos de la oferta que tengan Resultado de disponibilidad ó situación o son reservas a ese candidato
   * @param gci_ofe de tipo String
   */
	public java.util.List consultaCandidatosDemandaNif(InterfaceSesionUsuario sesionusuario, String gci_ofe, String disponibilidad,
	String sit,String nif,String numeroCan, String sitAdm)
		throws DatosException, java.rmi.RemoteException;
		
		 /**
   		* Devolvemos el numero de candidatos de una oferta y tipo
   	* @param  gci_ofe Codigo de la oferta
   		*/
	public int getNumCandidatosOfertaYTipo( String gci_ofe,String falta_candidato_C_R_P, InterfaceSesionUsuario sesionUsuario)
     	throws DatosException, java.rmi.RemoteException ;
	
  /**
   * Adds sitAdm between itc_sit and the session. The session stays last, as in the overload
   * without sitAdm.
   */
  public int getNumCandidatosConOfertaYSituacion(String gci_ofe, String itc_sit, ArrayList sitAdm, InterfaceSesionUsuario sesionUsuario) 
  	throws DatosException, java.rmi.RemoteException ;
  	
  		 /**
   		* Devolvemos el numero de candidatos de una oferta para su adminstración(altas convocatoria) numCanConvencionales
   	* @param  gci_ofe Codigo de la oferta
   	* @param listaAdmin Vector de situaciones de administración
   		*/
  	public int getNumCandidatosPendientesConvencionalesYSitAdm( String gci_ofe, ArrayList listaAdmin, InterfaceSesionUsuario sesionUsuario)
  	throws DatosException, java.rmi.RemoteException;  	
	
	/**
	 * Lista de todos los demandantes de de un listado donde de cada demandante te dice:
	 * TODOS LOS DEMANDANTES
	 * gci_ide solicitado, se obtiene el gci, código de ofe, del, ide_tre, nombre, disp, dsi, sitcodigo de cada demandante
	 * papellido, sapellido, fvacont, fconvo, fintv y apno_concr.
	 * Luego para cada uno de los demandante de los datos de la pantalla inicial 
	 * Nombre y apellido, fecha de vacante, fecha de entrev., evaluación,... etc
	 * necesita los datos personales de cada demandante
	 * TODOS LOS DEMANDANTES
	 */
	 public net.obj.InfoList consultaCandidatosDemandaRemota(InterfaceSesionUsuario sesionusuario, String gti_ids, String tipSit, String tipDis)
		throws DatosException, java.rmi.RemoteException;
	
	  /**
   * Devuelve el número de Relaciones de Oferta Demanda asociadas(Para la operación Agregar Candidato del tratamiento Candidato
   * 1- Verificar código de Oferta y ccodigo de demanda
   * 2- Verificar si existe teléfono
   * 3- verificar el número de candidatos
   
  */
	public net.obj.InfoList consultaCandidatosOfertaRemota(InterfaceSesionUsuario sesionusuario, String gti_ids, String tce_cod, String vden_dis)
		throws DatosException, java.rmi.RemoteException;
		
		 /**
	* Devuelve una lista con los candidatos en GESCOMPARTIDA para ofe_codigo
	* @param sesionUsuario: datos auditoria. 
  	* @param ofe_codigo: oferta
	*/	
	public java.util.List obtenerCanIdGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe,String nif, String hmiTip, String tipoRetencion, 
		String ini ,String via)
		throws DatosException, java.rmi.RemoteException;	
		
		
	
	/**
	 * Differs from the next overload only in String linea versus List orderBy. A literal null in
	 * that position is ambiguous.
	 */
	public java.util.List obtenerCanIdGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, String linea, String ine, String resto)
		throws DatosException, java.rmi.RemoteException;
		
	
	/**
	 * Shares its parameters with obtenerCanIdGesCompartidaOrdenados below. Only the name selects
	 * between them.
	 */
	public java.util.List obtenerCanIdGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;
	
	
	/**
	 * Overloaded by arity with the form that adds ordinalInicio and numDemMostrar.
	 */
	public java.util.List obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException;
	
	
	/**
	 * ordinalInicio and numDemMostrar are passed as text, not int.
	 */
	public java.util.List obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario sesionUsuario, String gci_ofe,
		String nif, boolean pais, String parametrosUsu, List orderBy, String ownCentre, String khiId,
		String ordinalInicio, String numDemMostrar)
		throws DatosException, java.rmi.RemoteException;
		
		/**
   * Elimina los candidatos (referencias) marcados para avisar
   * @param gci_ofe Código de la oferta
   */
	
	public void eliminarCanPonderadosReserva( InterfaceSesionUsuario sesionusuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;
        
	
	/**
   * Obtenemos el número de candidatos que tienen un vinculo UTILIZAR ORDINAL INICIO = true,
   * con  los candidatos de la lista de demandantes
   * @param perCodTel empleado para localizar el utilizar ordinal inicio en la tabla OFE_DEMANDA
   * @param gci_ofe
   * @param tipCan(C-R-P)
   * @param solicitados(C-R-P): los demandantes de la lista
   */
	
	public int obtenerNumCandDeVincNom( InterfaceSesionUsuario sesionusuario, String gci_ofe, String tipCan, String codDem, java.util.List solicitados, String tipo_vinculopc, String perCodTel)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Returns an InfoPfs, not an InfoCandidato, for the given gci_can.
	 */
	public net.obj.InfoPfs getIdDemanda(InterfaceSesionUsuario sesionUsuario, String gci_can)
		throws DatosException, java.rmi.RemoteException ;

	public boolean getEnviarTodos(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public java.util.List getCandidatosPredisponiblesTipSit(InterfaceSesionUsuario sesionUsuario, String gci_ofe, java.util.List listaSituaciones)
		throws DatosException, java.rmi.RemoteException ;

	public java.util.List getCandidatosEnvioAutTodos(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * gci_can, gci_ofe, perCod and texto are all Strings, so their order is not checked.
	 */
	public String insertarAntiguoComunicado(InterfaceSesionUsuario sesionUsuario, String gci_can, String gci_ofe, String perCod, String texto)
		throws DatosException, java.rmi.RemoteException ;

	public int getNumDisponibilidadesNegativas(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String perCod)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * getNumOrdMaxCandConv, getNumOrdMaxCandPendConf and getNumOrdMaxCandPond share one signature.
	 * Only the name selects the count.
	 */
	public int getNumOrdMaxCandConv(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same signature as the neighbouring getNumOrdMax* methods.
	 */
	public int getNumOrdMaxCandPendConf(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same signature as the neighbouring getNumOrdMax* methods.
	 */
	public int getNumOrdMaxCandPond(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * fechaPreEnvio is a String, unlike the Timestamp taken by insertarHistoricoAccion.
	 */
	public net.obj.InfoCandidato actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario sesionUsuario,
		net.obj.InfoCandidato infoCandidato, String fechaPreEnvio)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Returns an ArrayList. The caller's listaCandidatos is not updated in place.
	 */
	public ArrayList borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario sesionUsuario, ArrayList listaCandidatos)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList getCandCartaCertiPercPre(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String perCod)
		throws DatosException, java.rmi.RemoteException ;

	public boolean demandanteComprobandoDisponibilidad(InterfaceSesionUsuario sesionUsuario, String perCod)
		throws DatosException, java.rmi.RemoteException ;

	public void liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario sesionUsuario, String perCod)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Declares plain Exception, so every caller must catch or rethrow Exception and not just
	 * DatosException. The session sits in eighth place and infoCandidato last. sitAnterior and
	 * sitNueva are both Strings, so swapping them compiles and goes unnoticed.
	 */
	public void actualizaContadoresDemyOfe(String gci_ofe, String gci_can, String perCod, String tipCan, java.util.List listaSituaciones,
		String sitAnterior, String sitNueva, InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
		throws Exception, java.rmi.RemoteException ;

	/**
	 * Takes a raw HashMap for criterios, where other criteria methods use HashMap<String, Object>.
	 * The compiler does not check the key or value types here.
	 */
	public java.util.List obtenerOfeGesCompartidaCriterios(InterfaceSesionUsuario sesionUsuario, java.util.HashMap criterios,
		boolean pais, String ownCentre, String khiId)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList obtenerCandPorOfertaIni(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList obtenerCandPorOfertaIniProt(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public net.obj.InfoCandidato obtenerDatosCandidatoEnGesCompartida(InterfaceSesionUsuario sesionUsuario, String gci_can)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String fechaDesde, String fechaHasta)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario sesionUsuario, String gci_ofe, String fechaDesde, String fechaHasta)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * fecha is a java.sql.Timestamp, which is serializable and crosses the remote call as a copy.
	 */
	public void insertarHistoricoAccion(InterfaceSesionUsuario sesionUsuario, String gci_can, String gci_ofe, Timestamp fecha,
		String accion, String observaciones)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Session last, as in getNumCandidatosOfertaYTipo. procedencias is a List and is copied to the
	 * bean.
	 */
	public int getNumCandidatosOfertaYTipoYProcedencias(String gci_ofe, String falta_candidato_C_R_P, java.util.List procedencias,
		InterfaceSesionUsuario sesionUsuario)
		throws DatosException, java.rmi.RemoteException ;

	public int getNumCandidatosPreseleccionados(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList getIdsCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario sesionUsuario)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList getCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario sesionUsuario)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * grupo is a List and is copied to the bean.
	 */
	public ArrayList getCandidatosPasoASitEnvSinResByGroup(InterfaceSesionUsuario sesionUsuario, java.util.List grupo)
		throws DatosException, java.rmi.RemoteException ;

	public int getNumCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario sesionUsuario)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList getCandidatosPorOferta(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	public net.obj.InfoCandidato altaCandidatoRemoto(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * gti_ids, gci_ofe, nif, tipSit, tipDis and tipCan are all Strings in fixed order.
	 */
	public net.obj.InfoList consultaCandidatoRemoto(InterfaceSesionUsuario sesionUsuario, String gti_ids, String gci_ofe,
		String nif, String tipSit, String tipDis, String tipCan)
		throws DatosException, java.rmi.RemoteException ;

	public net.obj.InfoCandidato insertarCandidatoLocal(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * The session is the last parameter, after infoCandidato, unlike most update methods here.
	 */
	public net.obj.InfoCandidato actualitzarDadesServeiRelacionat(net.obj.InfoCandidato infoCandidato, InterfaceSesionUsuario sesionUsuario)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * getCandidatosPendientesConvencionales also has overloads taking a String and an ArrayList in
	 * this position. A literal null second argument matches all three and must be cast.
	 */
	public ArrayList getCandidatosPendientesConvencionales(InterfaceSesionUsuario sesionUsuario, HashMap<String, Object> criterios)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * getNumeroCanConvencionalsProtegits, getNumeroCanPonderatsProtegits and
	 * getNumeroCanReservaProtegits share one signature. Only the name selects the candidate type.
	 */
	public int getNumeroCanConvencionalsProtegits(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same signature as the two neighbouring protegits counters.
	 */
	public int getNumeroCanPonderatsProtegits(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Same signature as the two neighbouring protegits counters.
	 */
	public int getNumeroCanReservaProtegits(InterfaceSesionUsuario sesionUsuario, String gci_ofe)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * tipCan comes before criterios. Every value in the map must be serializable.
	 */
	public ArrayList getCandidatosTipoProtegidos(InterfaceSesionUsuario sesionUsuario, String tipCan, HashMap<String, Object> criterios)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * Returns an ArrayList. The passed listaCandidatos is a copy on the bean side.
	 */
	public ArrayList actualitzarEstatTreballCandidats(InterfaceSesionUsuario sesionUsuario, ArrayList listaCandidatos, String estat)
		throws DatosException, java.rmi.RemoteException ;

	public ArrayList getCandidatosEnvioCVBloqueParaConf(InterfaceSesionUsuario sesionUsuario, ArrayList listaCandidatos)
		throws DatosException, java.rmi.RemoteException ;

	public java.util.List consultaCandidatosDemandaPerCod(InterfaceSesionUsuario sesionUsuario, String perCod)
		throws DatosException, java.rmi.RemoteException ;

	/**
	 * The only method here that takes no InterfaceSesionUsuario. It works from the InfoCandidato
	 * copy alone.
	 */
	public boolean EsCandidatoComun(net.obj.InfoCandidato infoCandidato)
		throws DatosException, java.rmi.RemoteException ;

	public net.obj.InfoCandidato insertarCandidatoAgrupacion(InterfaceSesionUsuario sesionUsuario, net.obj.InfoCandidato infoCandidato)
		throws DatosException, java.rmi.RemoteException ;

	public java.util.HashMap getCandidatosAsociados_DemActiva(InterfaceSesionUsuario sesionUsuario, String perCod)
		throws DatosException, java.rmi.RemoteException ;
		
		/**
		 * codi_empre comes before perCod here and in altaRelContratoCanInBound. modificacioCtoCan
		 * takes cod_per before codi_empre, and the Strings can be swapped without a compile error.
		 */
		public boolean existeContracteCandidat(InterfaceSesionUsuario sesionUsuario, String codi_empre, String perCod)
	       throws DatosException, java.rmi.RemoteException ;
	       
	/**
	 * Creamos add alta relación contratoCandidato!
	 */
	public void altaRelContratoCanInBound(InterfaceSesionUsuario sesionUsuario, String codi_empre, String perCodCan)
	       throws DatosException, java.rmi.RemoteException ;
	
	/**
		* Datos de la Demanda necesarios para el pesaje dee Candidatos
		* @param seguridad
	 */
	public List getResuRecerParam(InterfaceSesionUsuario sesionUsuario, String cod_per)
		throws DatosException, java.rmi.RemoteException ;
		
	
	/**
	 *  Modificacion Comtrato Candidato
	 * @param sesionUsuario
	 * @param cod_per
	 * @param codi_empre
	 * @return
	 * @throws DatosException
	 * @throws java.rmi.RemoteException
	 */	
	
	public int modificacioCtoCan(InterfaceSesionUsuario sesionUsuario, String cod_per, String codi_empre)
		throws DatosException, java.rmi.RemoteException ;
}
