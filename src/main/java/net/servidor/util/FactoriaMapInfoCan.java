package net.servidor.util;

import java.util.*;
import java.sql.*;

public class FactoriaMapInfoCan extends net.util.datos.DefaultFactoriaMap {
 public Map crearMap(){return new net.obj.InfoCandidato();}
}
