package net.util.datos;

import java.util.*;
import java.sql.*;

public class UtilidadesDatos {
 public UtilidadesDatos(String entidad){}
 protected Connection getConexion(boolean tx, local.seguridad.InterfaceSesionUsuario isu) throws net.zenremex.clases.DatosException {return null;}
 public void closeConnection(Connection con, local.seguridad.InterfaceSesionUsuario isu) throws net.zenremex.clases.DatosException {}
 public void closeResultSet(Statement st, ResultSet rs){}
 public void asignarCampos(Map origen, Map destino, String[] campos){}
 public net.obj.InfoList infoComToInfoList(net.obj.InfoComunicaciones ic, DefaultFactoriaMap factoria){return null;}
}
