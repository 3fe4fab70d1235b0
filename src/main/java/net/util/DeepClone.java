package net.util;

import java.util.*;
import java.sql.*;

public final class DeepClone {
 public static Object clone(Object o){return o;}
 public static Object cloneByRef(Object o){return o;}
}
