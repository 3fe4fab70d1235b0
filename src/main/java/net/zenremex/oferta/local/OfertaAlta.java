package net.zenremex.oferta.local;

import java.util.*;
import java.sql.*;

public class OfertaAlta {
 public void insertHistorialTipoAcciones(Connection con, String ofeSec, String tipoAccion, HashMap auditoria) throws net.zenremex.clases.DatosException {}
}
