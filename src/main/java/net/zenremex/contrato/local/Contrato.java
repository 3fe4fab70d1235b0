package net.zenremex.contrato.local;

import java.util.*;
import java.sql.*;

public class Contrato {
 public Contrato(){}
 public static Map getCorrespondenciaCamContrato(){return new HashMap();}
 public static Map getCorrespondenciaErrores(){return new HashMap();}
}
