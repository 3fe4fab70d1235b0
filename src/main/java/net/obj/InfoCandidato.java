package net.obj;

import java.util.*;
import java.sql.*;

public class InfoCandidato extends InfoBase {
 public void setHistorico(ArrayList l){put("AGR_HIS_CAN", l);}
}
