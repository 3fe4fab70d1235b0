package net.util.datos;

import java.util.*;
import java.sql.*;

public class IndicadoresNivel {
 protected static String getIndicadorNivel(String campo, String entidad){return null;}
 protected static List getCampos(String indicador, String entidad){return null;}
 protected static boolean datosCargados(String entidad){return false;}
 protected static void cargaDatos(HashMap campoANivel, String entidad){}
}
