package net.util.comunes;

import java.util.*;
import java.sql.*;

public final class UtilesReglas {
 public static List getCampoTablaHija(List filas, String campo){return new ArrayList();}
}
