package net.util;

/**
 * Utilidades de cadenas que admiten valores nulos.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Cierto si la cadena es nula o vacía. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Cierto si la cadena tiene algún carácter. */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Igualdad de cadenas en la que dos nulos son iguales y un nulo es distinto de cualquier cadena. */
    public static boolean areStringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
