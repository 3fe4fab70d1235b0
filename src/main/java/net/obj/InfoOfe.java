package net.obj;

import java.util.*;
import java.sql.*;

public class InfoOfe extends InfoBase {
 public InfoOfe(){}
 public InfoOfe(boolean inicializa){}
}
