/*
 * Declares the remote operations clients call on a candidate bean: reads that return the
 * candidate's data as InfoCandidato, updates that take an InfoCandidato and return an
 * InfoCandidato, a delete by id, and one operation on InfoComunicaciones. Every operation receives
 * the caller's InterfaceSesionUsuario and declares RemoteException, as the EJB remote contract
 * needs; instances come from EJBCandidatoHome.
 */
package net.zenremex.candidato.ejbCandidato;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;

public interface EJBCandidato extends EJBObject
{
  public String getClave ()  throws RemoteException;
  /**
   * Read operations take only the session and, unlike the updates, declare no DatosException,
   * leaving RemoteException as their only checked failure.
   */
  public InfoCandidato getCandidato(InterfaceSesionUsuario sesion) throws RemoteException;
  public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario sesion) throws RemoteException;
  public InfoCandidato getDatosConvocatoria(InterfaceSesionUsuario sesion) throws RemoteException;
  public InfoCandidato getDatosCarta(InterfaceSesionUsuario sesion) throws RemoteException;
  public InfoCandidato getDatosId(InterfaceSesionUsuario sesion) throws RemoteException;
  public InfoCandidato getDatosCansconRDis(InterfaceSesionUsuario sesion) throws RemoteException;
  /**
   * Update operations take the InfoCandidato first and the session second, return an
   * InfoCandidato, and may fail with DatosException.
   */
  public InfoCandidato actualizaDatosPrincipales(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException,RemoteException;
  public InfoCandidato actualizaDatosConvocatoria(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizaDatosCitacion(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException,RemoteException;
  public InfoCandidato actualizaDatosCarta(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException,  RemoteException;
  public InfoCandidato actualizaDatosRODSeleccion(InfoCandidato infoCan, InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizaDatosDisponibilidad(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizarDatosSituacionAutonomico(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato insertarHistoricos(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizarMarcadorPreavisto(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizarTipoCandidato(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizarETGTratCandidato(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato getDatosBloque1(InterfaceSesionUsuario lo_sesion) throws RemoteException;
  /**
   * Here and in candidatoAConvencional the session comes first, the reverse of the other updates;
   * eliminaCandidato identifies the candidate by a String id and returns nothing.
   */
  public void eliminaCandidato(InterfaceSesionUsuario lo_sesion, String idCandidato) throws DatosException, RemoteException;
  public InfoCandidato candidatoAConvencional(InterfaceSesionUsuario lo_sesion, InfoCandidato infoCan) throws DatosException, RemoteException;
  public InfoCandidato actualizarDatosIncorporacion(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  /**
   * The only operation on InfoComunicaciones, and the only write whose throws clause has no
   * DatosException.
   */
  public InfoComunicaciones modificacionInbound(InterfaceSesionUsuario lo_sesion, InfoComunicaciones infoComunicaciones) throws RemoteException;
  public InfoCandidato actualizarFechaEnvioCV(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;
  public InfoCandidato actualizarMedioContactoCan(InfoCandidato infoCan,InterfaceSesionUsuario lo_sesion) throws DatosException, RemoteException;

}
