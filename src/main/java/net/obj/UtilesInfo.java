package net.obj;

import java.util.*;
import java.sql.*;

public final class UtilesInfo {
 public static void mostrar(Map info){}
}
