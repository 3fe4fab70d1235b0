/*
 * Remote home for EJBCandidato: two create overloads build an instance from an InfoCandidato or
 * from InfoComunicaciones plus per_cod and ofe_sec, and two finders locate one by String key or by
 * ofe_sec and per_cod.
 */
package net.zenremex.candidato.ejbCandidato;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;

public interface EJBCandidatoHome extends EJBHome
{

  EJBCandidato create(InterfaceSesionUsuario lo_sesion,InfoCandidato infoCandidato) throws CreateException,RemoteException,DatosException;

  EJBCandidato create(InterfaceSesionUsuario lo_sesion,InfoComunicaciones infoComunicaciones, String per_cod, String ofe_sec) throws DatosException, RemoteException, CreateException;

  EJBCandidato findByPrimaryKey(String pk) throws DatosException,RemoteException,FinderException;

  /**
   * Takes ofe_sec before per_cod, the reverse of the order in the second create overload.
   */
  EJBCandidato findCandidato(String ofe_sec, String per_cod) throws DatosException,RemoteException,FinderException;
}
