package net.obj;

/**
 * Mensaje de los intercambios con el sistema estatal (SISPE, servicios Tuxedo): los campos del
 * mensaje, los indicadores de nivel ("IND_NIV_00", "IND_NIV_01") y los errores devueltos.
 */
public class InfoComunicaciones extends InfoBase {
}
