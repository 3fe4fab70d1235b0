package weblogic.jndi;

import java.util.*;
import java.sql.*;

public class Environment {
 public javax.naming.Context getInitialContext() throws javax.naming.NamingException {return new javax.naming.InitialContext();}
}
