package net.zenremex.clases.fecha;

import java.io.Serializable;
import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Fecha y hora de SICAS. Su forma de cadena es yyyyMMddHHmm (la corta, yyyyMMdd); se construye
 * desde esas cadenas (y yyyyMMddHHmmss) o desde una Date/Timestamp, y se convierte a Timestamp,
 * a java.sql.Date o a un literal Oracle para las consultas. Una cadena vacía o una fecha nula
 * dan una Fecha nula (esNulo()): sus conversiones dan null, y fecha2Query el literal NULL.
 */
public class Fecha implements Serializable {

    static Logger logger = Logger.getLogger(Fecha.class.getName());

    private static final DateTimeFormatter FORMATO = formato("uuuuMMddHHmm");
    private static final DateTimeFormatter FORMATO_CORTO = formato("uuuuMMdd");
    private static final DateTimeFormatter FORMATO_SEGUNDOS = formato("uuuuMMddHHmmss");
    private static final String ERROR_FECHA = "ERROR EN LA FECHA";

    /** La fecha, o null si es nula. */
    private LocalDateTime fecha;

    /** La fecha y hora actuales. */
    public Fecha() {
        fecha = LocalDateTime.now();
    }

    /** Desde yyyyMMddHHmm, yyyyMMdd o yyyyMMddHHmmss; null o vacía da una Fecha nula. */
    public Fecha(String valor) throws FechaException {
        if (valor == null || valor.trim().length() == 0) {
            return;
        }
        String texto = valor.trim();
        try {
            switch (texto.length()) {
                case 8:
                    fecha = LocalDate.parse(texto, FORMATO_CORTO).atStartOfDay();
                    break;
                case 12:
                    fecha = LocalDateTime.parse(texto, FORMATO);
                    break;
                case 14:
                    fecha = LocalDateTime.parse(texto, FORMATO_SEGUNDOS);
                    break;
                default:
                    throw new DateTimeException("Formato desconocido");
            }
        } catch (DateTimeException dte) {
            logger.error("Fecha(String) " + valor, dte);
            throw new FechaException(ERROR_FECHA);
        }
    }

    /** Desde una Date o Timestamp; null da una Fecha nula. */
    public Fecha(Date valor) {
        if (valor != null) {
            fecha = new Timestamp(valor.getTime()).toLocalDateTime();
        }
    }

    public boolean esNulo() {
        return fecha == null;
    }

    /** Fija la hora y el minuto (segundos a cero). */
    public void ponerHoraMinuto(int hora, int minuto) throws FechaException {
        if (fecha == null) {
            return;
        }
        try {
            fecha = fecha.withHour(hora).withMinute(minuto).withSecond(0).withNano(0);
        } catch (DateTimeException dte) {
            logger.error("ponerHoraMinuto(int, int) " + hora + ":" + minuto, dte);
            throw new FechaException(ERROR_FECHA);
        }
    }

    public Timestamp fecha2Timestamp() {
        return fecha == null ? null : Timestamp.valueOf(fecha);
    }

    /** El día, sin hora. */
    public java.sql.Date fecha2Date() {
        return fecha == null ? null : java.sql.Date.valueOf(fecha.toLocalDate());
    }

    /** yyyyMMddHHmm. */
    public String fechaAString() throws FechaException {
        return toString();
    }

    /** yyyyMMdd. */
    public String getFechaCorta() throws FechaException {
        return fecha == null ? null : FORMATO_CORTO.format(fecha);
    }

    /** Literal Oracle TO_DATE('yyyyMMddHHmm','YYYYMMDDHH24MI'), o NULL. */
    public String fecha2Query() {
        return aQuery(fecha);
    }

    /** Como fecha2Query, a las 23:59 del mismo día. */
    public String fechaFin2Query() {
        return aQuery(fecha == null ? null : fecha.withHour(23).withMinute(59));
    }

    /** yyyyMMddHHmm, o null si la fecha es nula. */
    public String toString() {
        return fecha == null ? null : FORMATO.format(fecha);
    }

    private static String aQuery(LocalDateTime valor) {
        return valor == null ? "NULL" : "TO_DATE('" + FORMATO.format(valor) + "','YYYYMMDDHH24MI')";
    }

    private static DateTimeFormatter formato(String patron) {
        return DateTimeFormatter.ofPattern(patron).withResolverStyle(ResolverStyle.STRICT);
    }
}
