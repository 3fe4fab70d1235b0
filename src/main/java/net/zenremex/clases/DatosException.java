package net.zenremex.clases;

import java.util.*;
import java.sql.*;

public class DatosException extends Exception {
 public DatosException(String m){super(m);}
 public String getMensaje(){return getMessage();}
}
