/*
 * Hands out FachadaCandidato remote objects. On first use it builds a WebLogic initial context and
 * looks up the home, keeping both in static fields so later calls reuse them. Each call then
 * invokes create on the cached home, so every caller gets a new remote object from one shared
 * home.
 */
package net.zenremex.candidato;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;

import net.util.SicasException;

import weblogic.jndi.Environment;

//peligro de utilizarla ya que del ctx se queda cogida la referencia al local home aunque se borre alguna
// variable del contexte de Presentacion o se cierre el navegador.
 public class FactoriaCandidato
 {

 	static Context ctx=null;
	static FachadaCandidatoHome fachadaCandidatoHome=null;

    public FactoriaCandidato()
    {
    }

	/**
	 * Synchronized on the class so two first calls cannot both build the context or look up the
	 * home. Naming, create and remote failures all leave as SicasException carrying only the
	 * original message.
	 */
	public static synchronized FachadaCandidato getFachadaCandidato ()throws SicasException
	{

	   try{
		     try{
			     if ( ctx==null ){
				    ctx=new Environment().getInitialContext();
                 }
		     }catch (NamingException error){
		          throw error;
		     }

		     try{
		         if ( fachadaCandidatoHome==null ){
		      	    fachadaCandidatoHome=(FachadaCandidatoHome) ctx.lookup("SICAS/EJB/BSE/FachadaCandidato");
                 }

                 try{
                    return fachadaCandidatoHome.create();
                 }
                 catch (RemoteException error){
                   throw error;
                 }
                 catch (CreateException error){
                   throw error;
                 }
		      }catch (RemoteException error){
			     throw error;
		      }catch (CreateException error){
			     throw error;
		      }
	   }catch (NamingException e){
		     throw new SicasException (e.getMessage());
	   }catch (CreateException e){
		     throw new SicasException (e.getMessage());
	   }catch (RemoteException e){
		     throw new SicasException (e.getMessage());
	   }
	}

  }
