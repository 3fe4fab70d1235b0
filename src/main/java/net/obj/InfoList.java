package net.obj;

import java.util.*;
import java.sql.*;

public class InfoList implements java.io.Serializable {
 private ArrayList errores = new ArrayList();
 private List lista = new ArrayList();
 public List getErrores(){return errores;}
 public void addError(String e){errores.add(e);}
 public List getLista(){return lista;}
 public void setLista(List l){lista = l;}
}
