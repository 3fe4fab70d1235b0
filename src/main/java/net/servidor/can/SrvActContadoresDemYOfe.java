package net.servidor.can;

import java.util.*;
import java.sql.*;

public class SrvActContadoresDemYOfe {
 public void ejecuta(String ofeSec, String perCod, String tipoSituacion, String resultadoSituacion, List histSituaciones, String tipoOferta, String bolsaEmpleo, local.seguridad.InterfaceSesionUsuario isu, net.obj.InfoCandidato infoCan, Object extra1, Object extra2) throws Exception {}
}
