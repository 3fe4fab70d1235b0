package net.interfaces;

/**
 * Interfaz de constantes de errores de datos de SICAS, que implementan la fachada, el candidato y
 * las clases de consulta y modificación. Los códigos de error ("ERROR GENERAL DATOS",
 * "SQL_EXCEPTION", "ERROR EN LA FECHA", ...) se escriben como literales en el código, por lo que
 * no declara constantes (un nombre repetido en CtesCandidato haría ambiguos sus usos).
 */
public interface CtesErroresDatos {
}
