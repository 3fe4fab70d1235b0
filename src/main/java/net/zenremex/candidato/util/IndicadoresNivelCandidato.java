/*
 * Answers which level code a candidate field belongs to, and which fields belong to a level, by
 * delegating to the IndicadoresNivel base class under the fixed entity key "CAN". Both public
 * methods first call inicializarDatos, so the static field-to-level map reaches the base class
 * before any query is answered.
 */
package net.zenremex.candidato.util;

import java.util.HashMap;
import java.util.List;

import net.util.datos.IndicadoresNivel;

import org.apache.log4j.Logger;

/**
 * Clase que averigua el indicador de nivel de CAN
 */
public class IndicadoresNivelCandidato extends IndicadoresNivel {

	static Logger logger = Logger.getLogger(IndicadoresNivelCandidato.class.getName());
	
	private static final String ENTIDAD = "CAN";
	
	/**
	 * Maps each field name to its level code: the offer and document fields get "00", and the
	 * situation and contract fields get "01". It is filled once by the static block.
	 */
	private static HashMap hmcampos = new HashMap();
	
	static
	{
		hmcampos.put("CAM_OFE_COD_AUT","00");
		hmcampos.put("CAM_OFE_ANO_REG","00");
		hmcampos.put("CAM_OFE_NUM_SEC","00");
		hmcampos.put("CAM_PFS_TIP_DOC","00");
		hmcampos.put("CAM_PFS_NUM_DOC","00");
		hmcampos.put("CAM_PFS_LET_DOC","00");
		hmcampos.put("CAM_SCC_CAN_TIP_SIT","01");
		hmcampos.put("CAM_SCC_CAN_FEC_SIT","01");
		hmcampos.put("CAM_SCC_CAN_RES_SIT","01");
		hmcampos.put("CAM_SCC_UAG_COD_REG","01");
		hmcampos.put("CAM_CTO_IND","01");
		hmcampos.put("CAM_CTO_PRV_MEC","01");
		hmcampos.put("CAM_CTO_ANO_MEC","01");
		hmcampos.put("CAM_CTO_NUM_SEC","01");
	}
	
	public static String getIndicadorNivel(String nombreCampo)
	{
		inicializarDatos();
		return getIndicadorNivel(nombreCampo,ENTIDAD);
	}
	
	public static List getCampos(String indicadorNivel)
	{
		inicializarDatos();
		return getCampos(indicadorNivel,ENTIDAD);
	}

	/**
	 * Hands the map to the base class only when datosCargados reports nothing loaded for CAN, so
	 * repeated calls skip reloading.
	 */
	private static void inicializarDatos() {
		if(!datosCargados(ENTIDAD))
		{
			cargaDatos(hmcampos,ENTIDAD);
		}
	}

}
