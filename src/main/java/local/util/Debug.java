package local.util;

import java.util.*;
import java.sql.*;

public final class Debug {
 public static boolean isErrorEnabled(){return true;}
 public static boolean isMensajeEnabled(){return false;}
 public static void error(Object origen, Throwable t, String texto){}
 public static void mensaje(Object origen, String texto){}
 public static void mensaje(Object origen, String texto, Object valor){}
}
