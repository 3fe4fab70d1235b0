/*
 * Checked exception with an optional message, which llamadaMetodoRemotoConCambios rethrows as "No
 * existe el candidato a modificar".
 */
package net.zenremex.candidato.local;

public class DatosNoExistenException extends Exception
{
    /**
     * Constructor
     */
    public DatosNoExistenException()
    {
    }

    /**
     * Constructor
     * 
     * @param msg
     *            el mensaje
     */
    public DatosNoExistenException(String msg)
    {
        super(msg);
    }
}
