package net.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copia profunda de objetos serializables (listas y mapas de datos), para no compartir
 * estructuras internas con quien las recibe.
 */
public final class DeepClone {

    private DeepClone() {
    }

    /** Copia profunda por serialización; null da null. */
    public static Object clone(Object original) {
        if (original == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(original);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("No se puede copiar " + original.getClass().getName(), e);
        }
    }

    /** Copia profunda de un objeto referenciado (p. ej. las listas del bean de candidato). */
    public static Object cloneByRef(Object original) {
        return clone(original);
    }
}
