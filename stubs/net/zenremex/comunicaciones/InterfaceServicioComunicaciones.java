/*
 * Stand-in de SISPE (sistema estatal) sobre Tuxedo: los servicios IODALTSX (alta de la relacion
 * oferta-demanda), IODMODSX (modificacion) e IODCONRK (consulta). Guarda en memoria (estatica, una
 * por JVM) las relaciones recibidas, por la clave de la oferta (CAM_OFE_COD_AUT, CAM_OFE_ANO_REG,
 * CAM_OFE_NUM_SEC) y de la persona (CAM_PFS_TIP_DOC, CAM_PFS_NUM_DOC, CAM_PFS_LET_DOC) que envia
 * ClaseCandidatoRemoto. Cada alta o modificacion sube el indicador de nivel IND_NIV_01, que vuelve en
 * INDICADORES_NIVEL de la respuesta; los errores vuelven en la lista de errores de la respuesta.
 */
package net.zenremex.comunicaciones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.util.datos.UtilidadesDatos;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

public class InterfaceServicioComunicaciones
{
	static Logger logger = Logger.getLogger(InterfaceServicioComunicaciones.class.getName());

	static final List SERVICIOS = Arrays.asList(new String[] {CtesCandidato.ALTA_CANDIDATO_REMOTA, CtesCandidato.MODI_CANDIDATO_REMOTO, CtesCandidato.CONSUL_CANDIDATO_REMOTO});

	private static final String NO_EXISTE_RELACION = "NO_EXISTE_RELACION_OFERTA_DEMANDA";

	private static final String[] CAMPOS_OFERTA = {"CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC"};
	private static final String[] CAMPOS_DEMANDA = {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"};

	/** Relaciones oferta-demanda recibidas: clave oferta|persona -> campos de la relacion e INDICADORES_NIVEL */
	private static final Map relaciones = new LinkedHashMap();

	/** IODALTSX: registra la relacion con los campos recibidos y el indicador recibido mas uno */
	public InfoComunicaciones altaRelacionOfertaDemanda(InterfaceSesionUsuario isu, InfoComunicaciones entrada) throws DatosException
	{
		HashMap relacion = new HashMap(entrada);
		subirIndicador(relacion, entrada.getIndicadoresNivel());
		synchronized (relaciones)
		{
			relaciones.put(clave(entrada), relacion);
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("IODALTSX: alta de la relacion " + clave(entrada));
		}
		return respuesta(relacion);
	}

	/** IODMODSX: actualiza la relacion guardada y sube su indicador; si no la tiene, responde con error */
	public InfoComunicaciones modificaRelacionOfertaDemanda(InterfaceSesionUsuario isu, InfoComunicaciones entrada, List referencias) throws DatosException
	{
		synchronized (relaciones)
		{
			HashMap relacion = (HashMap) relaciones.get(clave(entrada));
			if (relacion == null)
			{
				InfoComunicaciones salida = new InfoComunicaciones();
				salida.addError(NO_EXISTE_RELACION);
				return salida;
			}
			Map indicadores = (Map) relacion.get("INDICADORES_NIVEL");
			relacion.putAll(entrada);
			subirIndicador(relacion, indicadores);
			return respuesta(relacion);
		}
	}

	/**
	 * IODCONRK: las relaciones guardadas de la persona y/o de la oferta que trae la entrada, en la
	 * lista UtilidadesDatos.CLAVE_REGISTROS de la respuesta; si no hay ninguna, un error
	 */
	public InfoComunicaciones consultaRelacionOfertaDemanda(InterfaceSesionUsuario isu, InfoComunicaciones entrada) throws DatosException
	{
		List encontradas = new ArrayList();
		synchronized (relaciones)
		{
			for (Iterator it = relaciones.values().iterator(); it.hasNext();)
			{
				HashMap relacion = (HashMap) it.next();
				if (coincide(entrada, relacion, CAMPOS_OFERTA) && coincide(entrada, relacion, CAMPOS_DEMANDA))
				{
					encontradas.add(new HashMap(relacion));
				}
			}
		}
		InfoComunicaciones salida = new InfoComunicaciones();
		if (encontradas.isEmpty())
		{
			salida.addError(NO_EXISTE_RELACION);
		}
		salida.put(UtilidadesDatos.CLAVE_REGISTROS, encontradas);
		return salida;
	}

	/** Los campos del criterio que trae la entrada (los nulos no filtran) son iguales en la relacion */
	private boolean coincide(Map entrada, Map relacion, String[] campos)
	{
		boolean iguales = true;
		for (int i = 0; i < campos.length; i++)
		{
			Object valor = entrada.get(campos[i]);
			iguales = iguales && (valor == null || valor.equals(relacion.get(campos[i])));
		}
		return iguales;
	}

	private String clave(Map entrada)
	{
		StringBuffer clave = new StringBuffer();
		for (int i = 0; i < CAMPOS_OFERTA.length; i++)
		{
			clave.append(entrada.get(CAMPOS_OFERTA[i])).append('|').append(entrada.get(CAMPOS_DEMANDA[i])).append('|');
		}
		return clave.toString();
	}

	/** Pone en la relacion INDICADORES_NIVEL con IND_NIV_01 uno mas que el de los indicadores dados */
	private void subirIndicador(HashMap relacion, Map indicadores) throws DatosException
	{
		HashMap nuevos = new HashMap();
		try
		{
			nuevos.put("IND_NIV_01", String.valueOf(Integer.parseInt((String) indicadores.get("IND_NIV_01")) + 1));
		}
		catch (NumberFormatException nfe)
		{
			throw new DatosException("ERROR_INFRAESTRUCTURA");
		}
		relacion.put("INDICADORES_NIVEL", nuevos);
	}

	private InfoComunicaciones respuesta(HashMap relacion)
	{
		InfoComunicaciones salida = new InfoComunicaciones();
		salida.putAll(relacion);
		return salida;
	}
}
