/*
 * Stand-in del vigilante de servicios Tuxedo de SICAS (SISPE). Dice si un servicio esta
 * disponible: lo estan los tres que sirve el stand-in InterfaceServicioComunicaciones
 * (IODALTSX, IODMODSX, IODCONRK); cualquier otro no.
 */
package net.zenremex.comunicaciones;

public final class SicasWatchDog
{
	public static boolean servicioDisponible(String servicio)
	{
		return InterfaceServicioComunicaciones.SERVICIOS.contains(servicio);
	}
}
