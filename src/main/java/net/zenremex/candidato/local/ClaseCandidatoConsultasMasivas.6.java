package net.zenremex.candidato.local;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {

	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

	public List getIdCandidatosIncorporadosOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String fecIni, String fecFin) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			String where = generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);
			String camFec = " can_fec_alt";
			String order = " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			String fechas = "";
			try {
				if (fecIni!=null && fecFin!=null) {
					fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
				} else if (fecIni!=null) {
					fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
				} else if (fecFin!=null) {
					fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
				}
			} catch (FechaException fe) {
				throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
			}
			if (where!=null && !where.equals("") && fechas!=null && !fechas.equals("")) {
				sql += where + " AND " + fechas;
			} else	if (where!=null && !where.equals("")) {
				sql += where;
			} else if (fechas!=null && !fechas.equals("")) {
				sql += " WHERE " + fechas;
			}
			if (logger.isDebugEnabled()) logger.debug(sql);
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += order;
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);

			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", e);
			throw new DatosException(e.getMessage());
		}
	}

	public int getNumCandDeVincNom(List entidadesGestoras, String canFecAltaIni,
			String canFecAltaFin, List canProcedencia) throws DatosException {
		
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INT";
			sql += generaWhereGetNumCandDeVincNom(
								entidadesGestoras, 
								canFecAltaIni, 
								canFecAltaFin, 
								canProcedencia); 
			if (logger.isDebugEnabled()) logger.debug(sql);
			return getIdsCandidatos(sql).size();
		} catch (DatosException de) {
			logger.error("getNumCandDeVincNom(List, String, String, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getNumCandDeVincNom(List, String, String, List)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	public List getCandidatosControlCvBloque(String ofe_sec) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_CTRL_CV_INT";
			sql += " WHERE OFE_SEC = " + ofe_sec;
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosControlCvBloque(String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosControlCvBloque(String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	public int getNumCandidatosOfertaResultado(String ofe_sec, List resultados) throws DatosException {
		return getIdCandidatosOfertaResultado(ofe_sec, resultados).size();
	}
	
	public List getCandidatosOfertaResultados(String ofe_sec, List resultados) throws DatosException
	{
		ArrayList candidatos = new ArrayList();
		String sql = "SELECT *";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql = completaSqlGetCandidatosOfeResultados(sql, ofe_sec, resultados);
		
		Statement stat = null;
		ResultSet rs = null;
		try
		{
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			InfoCandidato infoCandidato; 
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			while (rs.next()) 
			{
				infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				infoCandidato.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				infoCandidato.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
				infoCandidato.put("IND_NIV_01", getIndicadorSISPE((String)infoCandidato.get("CAM_SCC_CAN_ID")));
				try
				{
					infoCandidato.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)infoCandidato.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dnee)
				{
					logger.error("getCandidatosOfertaResultados(String, List)", dnee);
					throw new DatosException(dnee.getMessage());
				}
				candidatos.add(infoCandidato);
			}
		}catch (SQLException sqle) {
			logger.error("getCandidatosOfertaResultados(String, List)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosOfertaResultados(String, List)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null) rs.close();
				if (stat != null) stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
			    if (l.isDebugEnabled()) l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return candidatos;
	}

	public List getCandidatosIncorporados(
			String ofe_sec,
			String per_cod, 
			String medioCon,
			String tipoSit, 
			boolean ambitoDemInscripcion,
			List entidadesAmbito) throws DatosException 
	{
	try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito); 
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += " ORDER BY CAN_FEC_ALT ASC ";
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);
			if (logger.isDebugEnabled()) logger.debug(sql);
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosIncorporados(String, String, String, String, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosControlCvBloque(String, String, String, String, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}

	public List getCandidatosIncorporados(
			String ofe_sec, 
			String per_cod,
			String medioCon, 
			List tipoSit, 
			boolean ambitoDemInscripcion,
			List entidadesAmbito,
			String tiposOferta) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);
			if (logger.isDebugEnabled()) logger.debug(sql);
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += " ORDER BY CAN_FEC_ALT ASC ";
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);

			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosIncorporados(String, String, String, List, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosIncorporados(String, String, String, List, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}


}
