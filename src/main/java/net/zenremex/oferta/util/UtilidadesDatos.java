package net.zenremex.oferta.util;

import java.util.*;
import java.sql.*;

public class UtilidadesDatos extends net.util.datos.UtilidadesDatos {
 private static UtilidadesDatos instancia;
 public UtilidadesDatos(){super("OFE");}
 public static UtilidadesDatos getInstancia(){ if (instancia == null) instancia = new UtilidadesDatos(); return instancia; }
 public HashMap rellenarAuditoria(local.seguridad.InterfaceSesionUsuario isu, net.zenremex.clases.fecha.Fecha fecha){return new HashMap();}
}
