package net.util.datos;

import java.util.*;
import java.sql.*;

public class UtilesConsultas {
 public UtilesConsultas(){}
 public static UtilesConsultas getInstancia(){return new UtilesConsultas();}
 public String generaCondicionORMasiva(List valores, String columna){return null;}
 public List consulta(Connection con, String sql, Object[] params, Map columnaACampo, DefaultFactoriaMap factoria, Map errores) throws net.zenremex.clases.DatosException {return null;}
 public Map consulta1Registro(Connection con, String sql, Object[] params, Map columnaACampo, DefaultFactoriaMap factoria, Map errores) throws net.zenremex.clases.DatosException {return null;}
}
