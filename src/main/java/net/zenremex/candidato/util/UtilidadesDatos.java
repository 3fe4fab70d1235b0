package net.zenremex.candidato.util;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

public class UtilidadesDatos extends net.util.datos.UtilidadesDatos{

    static UtilidadesDatos instancia = null;
    static Logger logger = Logger.getLogger(UtilidadesDatos.class.getName());

    public UtilidadesDatos(){
        super("CAN");
    }

    public static UtilidadesDatos getInstancia(){
        // Created on the first call; later calls return that same object.
        if (instancia==null){
            instancia = new UtilidadesDatos();
        }
        return instancia;
    }

    /**
     * Método de conversión de listas de String
     * a un String de la siguiente forma 'String1','String2'
     * @param lista lista de cadenas
     * @return cadena con formato separada por comillas simples.
     */
    public String stringList2String(List lista){
        String resultado = null;
        if(lista != null){
            // Both null and empty lists give null, not an empty string; ["a","b"] gives 'a','b'.
            // Every element must be a String.
            if(lista.size()>0) resultado="";
            for(int i=0;i<lista.size();i++){
                resultado = resultado+"\'"+(String)lista.get(i)+"\'";
                if(i<lista.size()-1) resultado = resultado + ",";
            }
        }// Else resultado==null
        return resultado;
    }

    /**
     * Método de conversión de las claves de un hashMap a una cadena Sql
     * de tipo ('key1','key2',...) para utilizar en una select con el modificador lista.
     */
    public String keysHashMapAString(HashMap hm){
        // Keys follow HashMap iteration order, so {x, y} may give ('x','y') or ('y','x'). Each key
        // must be a String, and a null map throws.
        Iterator it = hm.keySet().iterator();
        String cadena = null;
        while (it.hasNext()){
            String key = (String)it.next();
            if(cadena == null || cadena.length() ==0){
               cadena = "('" +key+"'";
            }else{
               cadena += ",'"+key+"'";
            }
        }
        if(cadena == null) cadena = "(NULL"; // sin claves: lista válida que no coincide con ningún valor
        cadena +=")";
        if(logger.isDebugEnabled()){logger.debug("La cadena de keys es  "+cadena);}
        return (cadena);
    }

    /**
     * Both wrappers call the inherited getConexion and differ only in the flag: true here and
     * false in getConnection.
     */
    public Connection getConnectionTX(InterfaceSesionUsuario isu) throws DatosException{
        return getConexion(true,isu);
    }

    public Connection getConnection(InterfaceSesionUsuario isu)throws DatosException{
        return getConexion(false,isu);
    }
}
