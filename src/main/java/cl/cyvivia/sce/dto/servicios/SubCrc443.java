/*
 * Decodes a comuna code, comuna name and city name (3 + 25 + 25 = 53 characters) from a response
 * string. Records sort by name using one collator that all instances share.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.solnoria.core.util.SpanishCollator;

import java.text.Collator;

public class SubCrc443 extends BaseCrp implements SubServicios, Comparable {

    /**
     * Static, so a single Collator from SpanishCollator serves every comparison instead of one per
     * object.
     */
    private static Collator collator = SpanishCollator.getInstance();
    
    private int codigoComuna;
    private String nombreComuna;
    private String nombreCiudad;

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        setCodigoComuna(getInt(3));
        setNombreComuna(getString(25));
        setNombreCiudad(getString(25));
    }

    public int getCodigoComuna() {
        return codigoComuna;
    }
    public String getNombreCiudad() {
        return nombreCiudad;
    }
    public String getNombreComuna() {
        return nombreComuna;
    }
    public void setCodigoComuna(int codigoComuna) {
        this.codigoComuna = codigoComuna;
    }
    public void setNombreCiudad(String nombreCiudad) {
        this.nombreCiudad = nombreCiudad;
    }
    public void setNombreComuna(String nombreComuna) {
        this.nombreComuna = nombreComuna;
    }

    /**
     * Compares comuna names first and falls back to city names only on a tie, so two equal comunas
     * in different cities still get a definite order. An argument of another type fails the cast
     * with ClassCastException.
     */
    public int compareTo(Object otro) {
        SubCrc443 otroObj = (SubCrc443) otro;
        
        int cmp = collator.compare(this.getNombreComuna(), otroObj.getNombreComuna());
        
        if ( cmp == 0 ) 
            cmp = collator.compare(this.getNombreCiudad(), otroObj.getNombreCiudad());
        
        return cmp;
    }

}
