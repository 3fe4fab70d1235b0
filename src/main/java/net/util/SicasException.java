package net.util;

import java.util.*;
import java.sql.*;

public class SicasException extends Exception {
 public SicasException(String m){super(m);}
}
