package net.zenremex.comunicaciones;

import java.util.*;
import java.sql.*;

public class InterfaceServicioComunicaciones {
 public net.obj.InfoComunicaciones altaRelacionOfertaDemanda(local.seguridad.InterfaceSesionUsuario isu, net.obj.InfoComunicaciones entrada) throws net.zenremex.clases.DatosException {return null;}
 public net.obj.InfoComunicaciones modificaRelacionOfertaDemanda(local.seguridad.InterfaceSesionUsuario isu, net.obj.InfoComunicaciones entrada, List referencias) throws net.zenremex.clases.DatosException {return null;}
 public net.obj.InfoComunicaciones consultaRelacionOfertaDemanda(local.seguridad.InterfaceSesionUsuario isu, net.obj.InfoComunicaciones entrada) throws net.zenremex.clases.DatosException {return null;}
}
