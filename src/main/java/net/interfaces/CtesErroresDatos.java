package net.interfaces;

import java.util.*;
import java.sql.*;

public interface CtesErroresDatos { }
