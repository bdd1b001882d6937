/*
 * A RUT value: an integer number plus its check character, computed and verified with a modulus-11
 * scheme where digits from the right are weighted 2 to 7 cyclically. parseRut normalizes free text
 * into "digits-DV" and validates it, and the String constructor splits that result. calculaDv
 * derives the check character and validaRut tests a given one. The setters and the int/char
 * constructor do not validate.
 */
package cl.cyvivia.sce.util;

import cl.cyvivia.sce.exceptions.RutException;

import java.io.Serializable;

public class Rut implements Serializable {

    int rut;
    /**
     * Check character; '0' to '9' or 'K' when computed, while the int/char constructor and setDv
     * store any char.
     */
    char dv;

    public Rut() {
    }

    public Rut(int rut) {
        this.rut = rut;
        dv = calculaDv(this.rut);
    }

    /**
     * Example: 1000 gives 0*2 + 0*3 + 0*4 + 1*5 = 5 and 11 - 5 = 6, so '6'; 6 gives 12, remainder
     * 1, 11 - 1 = 10, so 'K'; 0 gives sum 0 and 11, so '0'.
     */
    public static char calculaDv(int param) {

        String rut = Integer.toString(param);

        int suma = 0;
        int mul = 2;
        int i = 0;
        char result;

        try  {

            for (i = rut.length() - 1 ; i >= 0 ; i--) {
                suma += Integer.parseInt(rut.substring(i, i + 1)) * mul;
                // Weights run 2, 3, 4, 5, 6, 7 and restart at 2 from the seventh digit counted
                // from the right.
                if (mul == 7) { mul = 2; }
                else { mul++; }
            }

            String dvr = String.valueOf(11 - (suma % 11));
            if ("10".equals(dvr))
                dvr = "K";
            else if ("11".equals(dvr)) dvr = "0";

            result = dvr.charAt(0);

        } catch (NumberFormatException e) {
            // A negative number puts '-' in the string, parseInt fails on it and a blank is
            // returned instead of an exception.
            result = ' ';
        }

        return result;

    }

    /**
     * Relies on parseRut returning the form "digits-DV", or "" for input with no RUT characters,
     * which throws RutException.
     */
    public Rut(String paramRut) throws RutException {
        String rutLimpio = parseRut(paramRut);
        int indiceSeparador = rutLimpio.indexOf("-");
        if (indiceSeparador == -1)
            throw new RutException();
        // A digit part beyond int range makes parseInt throw NumberFormatException, not
        // RutException.
        this.rut = Integer.parseInt(rutLimpio.substring(0, indiceSeparador));
        this.dv = rutLimpio.charAt(indiceSeparador + 1);
    }

    /**
     * No check that cDv matches iRut.
     */
    public Rut(int iRut, char cDv) {
        this.dv = cDv;
        this.rut = iRut;
    }

    public static String parseRut(String paramRut) throws RutException {

        StringBuffer fullRut;
        String retorno;
        String rut;
        String dv;
        int indiceGuion;
        int largo;

        String rutLimpio;

        fullRut = new StringBuffer();

        // valida su existencia
        if (paramRut == null) {
            throw new RutException();
        }

        rutLimpio = paramRut.trim();

        // deja todo los caracteres validos para el rut...
        for (int i=0; i<rutLimpio.length(); i++) {
            char caracterActual = rutLimpio.charAt(i);
            switch (caracterActual) {
                case 'k' :
                case 'K' :
                case '0' :
                case '1' :
                case '2' :
                case '3' :
                case '4' :
                case '5' :
                case '6' :
                case '7' :
                case '8' :
                case '9' :
                case '-' :
                    // Every other character, such as dots and spaces, is dropped: "12.345.678-5"
                    // becomes "12345678-5".
                    fullRut.append(rutLimpio.substring(i, i + 1));
                    break;

            }
        }

        if (fullRut.length() == 0) {
            retorno = "";
        } else {

            indiceGuion = fullRut.indexOf("-");
            largo = fullRut.length();

            try {
                // A hyphen is accepted only just before the last character; with none, the last
                // character is taken as the check character, so "123456785" and "12345678-5" give
                // the same result.
                if (indiceGuion == largo - 2) {
                    // con guion
                    rut = fullRut.substring(0, largo - 2);
                } else {
                    // no tiene guion
                    if (indiceGuion != -1) {
                        // no se aceptan mas guiones
                        throw new RutException(fullRut.toString());
                    } else
                        rut = fullRut.substring(0, largo - 1);
                }
                dv = fullRut.substring(largo - 1);
            } catch (StringIndexOutOfBoundsException e) {
                throw new RutException();
            }

            validaRut(rut, dv);

            // The check character is upper-cased, so a trailing 'k' comes out as 'K'.
            retorno = new StringBuffer().append(rut).append("-").append(dv.trim().toUpperCase()).toString();

        }

        return retorno;
    }

    /**
     * Converts both values to strings and reuses the string check.
     */
    public static void validaRut(int rut, char dv) throws RutException {
        String sRut = Integer.toString(rut);
        Character cDv = new Character(dv);
        String sDv = cDv.toString();
        validaRut(sRut, sDv);
    }

    public static void validaRut(String rut, String dv) throws RutException {

        int suma = 0;
        int mul = 2;
        int i = 0;

        for (i = rut.length() - 1; i >= 0; i--) {
            try {
                // A non-digit in the number part, such as a stray K, is reported as RutException.
                suma += Integer.parseInt(rut.substring(i, i + 1)) * mul;
            } catch (NumberFormatException e) {
                throw new RutException(rut, dv);
            }
            if (mul == 7) { mul = 2; }
            else { mul++; }
        }

        String dvr = String.valueOf(11 - (suma % 11));
        if (dvr.equals("10")) {
            dvr = "K";
        } else if (dvr.equals("11")) {
            dvr = "0";
        }

        // Case is ignored, so 'k' matches a computed 'K'.
        if (! dvr.equalsIgnoreCase(dv)) {
            throw new RutException(rut, dv);
        }

    }

    /**
     * @return Returns the dv.
     */
    public char getDv() {
        return dv;
    }

    /**
     * @return Returns the rut.
     */
    public int getRut() {
        return rut;
    }

    public void setDv(char dv) {
        this.dv = dv;
    }

    public void setRut(int rut) {
        this.rut = rut;
    }
    
    /**
     * Gives "number-DV", the form parseRut returns, with whatever dv was stored.
     */
    public String toString() {
    	return new StringBuffer().append(rut).append("-").append(dv).toString();
    }
    
}
