/*
 * Remote EJB home whose only operation, a no-argument create, returns a FachadaCandidato remote
 * reference.
 */
package net.zenremex.candidato;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FachadaCandidatoHome extends EJBHome {

	FachadaCandidato create() throws CreateException, RemoteException;
}
