package net.obj;

import java.util.HashMap;

/**
 * Datos de una persona física (campos CAM_PFS_*).
 */
public class InfoPfs extends HashMap {
}
