package local.seguridad;

import java.util.*;
import java.sql.*;

public interface InterfaceSesionUsuario extends java.io.Serializable {
 String getIdUsuario();
 String getCodigoComunidadOrigen();
 String getIdEntidadGestora();
 List getEntidadesSegunAmbito(String modulo, String proceso);
 String getAmbitoTratamientoRegistros(String modulo, String proceso);
 Map getElementos(String tabla, String campo);
 Object getElemento(String tabla, String codigo, String campo);
 List getColectivosTotal();
 List getColectiusNoProtegides();
 boolean cumpleAmbitoAccesoValores(Map valores);
}
