package net.zenremex.contrato.util;

import java.util.*;
import java.sql.*;

public class FactoriaInfoContrato extends net.util.datos.DefaultFactoriaMap { }
