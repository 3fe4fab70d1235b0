package local.util;

import java.util.*;
import java.sql.*;

public final class FactoriaConexiones {
 public static Connection getConnectionJTA(boolean tx, local.seguridad.InterfaceSesionUsuario isu) throws SQLException, javax.naming.NamingException {return null;}
 public static Connection getConnectionJTA(boolean tx, javax.ejb.EntityContext ctx) throws SQLException, javax.naming.NamingException {return null;}
 public static Connection getConnection(boolean tx, local.seguridad.InterfaceSesionUsuario isu) throws SQLException, javax.naming.NamingException {return null;}
}
