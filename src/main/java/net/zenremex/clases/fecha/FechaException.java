package net.zenremex.clases.fecha;

import java.util.*;
import java.sql.*;

public class FechaException extends Exception {
 public FechaException(String m){super(m);}
}
