package net.zenremex.candidato.local;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {

	static Logger logger=Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

	public List getIdCandidatosIncorporadosConEGTratOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat) throws DatosException {
			try {

			List lCanId = null;

			
			String sql =" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			sql = sql + this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);			
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			// The ids are split into IN lists of at most 1000 elements joined with OR
			String can_ids="(";
			int cont;
			String milCan;
			int i=0;
			while (i<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i<lCanId.size()) {
					milCan = milCan + lCanId.get(i++) + ", ";
					cont++;
				}
				can_ids = can_ids + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = "SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_IDNT_INT";
				
			sql = sql + " WHERE ";
			sql = sql + can_ids.substring(0, can_ids.length()-4);
			sql = sql + ")";
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : " + sql);
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql=" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			sql = sql + " WHERE ";

			String can_ids1="";
			int i2=0;
			while (i2<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i2<lCanId.size()) {
					milCan = milCan + lCanId.get(i2++) + ", ";
					cont++;
				}
				can_ids1 = can_ids1 + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids1.substring(0, can_ids1.length()-4);
			
			if (tipoSit == null) {
				sql = sql + " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			} else {
				sql = sql + " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt), PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			}

			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : " + sql);

			if (logger.isDebugEnabled()) logger.debug(sql);
			return getIdsCandidatos(sql);
			
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String)", de);
			return new ArrayList();
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String)", e);
			return new ArrayList();
		}
	}
	
	public List getIdCandidatosIncorporadosConEGTratOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat, String fecIni, String fecFin, InterfaceSesionUsuario isu) throws DatosException {
		try {

			List lCanId = null;
			
			String sql =" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			
			String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);
			String order;
			String camFec;
			if (tipoSit == null) {
				camFec = " can_fec_alt";
				order = " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			} else {
				camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
				order = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt), PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			}
			String fechas = "";
			try {
				if (fecIni != null && fecFin != null)
					fechas = camFec.concat(" BETWEEN ".concat((new Fecha(fecIni).fecha2Query()).concat(" AND ".concat((new Fecha(fecFin).fecha2Query())))));
				else if (fecIni != null)
					fechas = camFec.concat(" >= ".concat((new Fecha(fecIni).fecha2Query())));
				else if (fecFin != null)
					fechas = camFec.concat(" < ".concat((new Fecha(fecFin).fecha2Query())));
			} catch (FechaException fe) {
				logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", fe);
				throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
			}
			
			if (where != null && !where.equals("") && fechas != null && !fechas.equals(""))
				sql = sql + where + " AND " + fechas;
			else if (where != null && !where.equals("") )
				sql = sql + where;
			else if (fechas != null && !fechas.equals(""))
				sql = sql + " WHERE " + fechas;
			if (logger.isDebugEnabled()) logger.debug(sql);

			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			sql ="SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_IDNT_INT";
			sql = sql + " WHERE ";
			HashMap tipoOfe = (HashMap)isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");
			if (logger.isDebugEnabled()) logger.debug("Los tipos de oferta " + tipoOfe);
			String cadena = null;
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			cadena = util.keysHashMapAString(tipoOfe);
			sql +=" CCAA_OFE_TIP IN " + cadena;
			if (logger.isDebugEnabled()) logger.debug("La cadena de tipos es  " + cadena);
			String milCan;
			int i;
			int cont;
			
			// The ids are split into IN lists of at most 1000 elements joined with OR
			String can_ids=" AND (";
			i=0;
			while (i<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i<lCanId.size()) {
					milCan = milCan + lCanId.get(i++) + ", ";
					cont++;
				}
				can_ids = can_ids + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids.substring(0, can_ids.length()-4);
			sql = sql + ")";
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : " + sql);
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
		
			sql=" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_G1_INT";
			sql = sql + " WHERE ";

			String can_ids2="";
			int i2=0;
			while (i2<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i2<lCanId.size()) {
					milCan = milCan + lCanId.get(i2++) + ", ";
					cont++;
				}
				can_ids2 = can_ids2 + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids2.substring(0, can_ids2.length()-4);
			
			sql = sql + order;

			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : " + sql);

			return getIdsCandidatos(sql);
			
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", de);
			return new ArrayList();
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", e);
			return new ArrayList();
		}
	}
	
	public static String getRevision(){
    	return "$Id";
	}
	
}
