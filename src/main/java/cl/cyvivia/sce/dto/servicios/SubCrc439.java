/*
 * Decodes an entidad code and name (3 + 40 characters) from a response string and lets lists of
 * these records sort by name.
 */
package cl.cyvivia.sce.dto.servicios;

public class SubCrc439 extends BaseCrp implements SubServicios, Comparable {

    private int codEntidad;
    private String nombreEntidad;

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        setCodEntidad(getInt(3));
        setNombreEntidad(getString(40));
    }

    public int getCodEntidad() {
        return codEntidad;
    }
    public String getNombreEntidad() {
        return nombreEntidad;
    }
    public void setCodEntidad(int codEntidad) {
        this.codEntidad = codEntidad;
    }
    public void setNombreEntidad(String nombreEntidad) {
        this.nombreEntidad = nombreEntidad;
    }

    /**
     * Orders by nombreEntidad with String.compareTo, which is case-sensitive, so "b" sorts after
     * "Z". An argument that is not a SubCrc439 throws ClassCastException, and a null name on
     * either side throws NullPointerException.
     */
    public int compareTo(Object object) {
        if ( !(object instanceof SubCrc439))
            throw new ClassCastException();
            
        SubCrc439 entidad = (SubCrc439) object;
        return this.getNombreEntidad().compareTo(entidad.getNombreEntidad());
    }

}
