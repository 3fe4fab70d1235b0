package net.util.datos;

import java.util.*;
import java.sql.*;

public class DefaultFactoriaMap {
 public Map crearMap(){return new HashMap();}
}
