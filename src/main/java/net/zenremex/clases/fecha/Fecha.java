package net.zenremex.clases.fecha;

import java.util.*;
import java.sql.*;

public class Fecha implements java.io.Serializable {
 public Fecha(){}
 public Fecha(String s) throws FechaException {}
 public Fecha(java.util.Date d) throws FechaException {}
 public Timestamp fecha2Timestamp() throws FechaException {return null;}
 public java.sql.Date fecha2Date() throws FechaException {return null;}
 public String fechaAString() throws FechaException {return null;}
 public String getFechaCorta() throws FechaException {return null;}
 public String fecha2Query() throws FechaException {return null;}
 public String fechaFin2Query() throws FechaException {return null;}
 public boolean esNulo(){return false;}
 public void ponerHoraMinuto(int hora, int minuto) throws FechaException {}
 public String toString(){return null;}
}
