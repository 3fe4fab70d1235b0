package net.obj;

import java.util.*;
import java.sql.*;

public class InfoComunicaciones extends InfoBase { }
