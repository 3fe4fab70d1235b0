package net.obj;

import java.util.*;
import java.sql.*;

public class InfoBase extends HashMap {
 private ArrayList errores = new ArrayList();
 public List getErrores(){return errores;}
 public void setErrores(List l){errores = new ArrayList(l);}
 public void addError(String e){errores.add(e);}
 public Map getIndicadoresNivel(){return (Map) get("INDICADORES_NIVEL");}
 public void setIndicadoresNivel(HashMap m){put("INDICADORES_NIVEL", m);}
}
