package net.zenremex.comunicaciones;

import java.util.*;
import java.sql.*;

public final class SicasWatchDog {
 public static boolean servicioDisponible(String servicio){return false;}
}
