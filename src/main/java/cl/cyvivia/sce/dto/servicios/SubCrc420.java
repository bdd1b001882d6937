/*
 * Decodes one address record from a fixed-width response string: init keeps the raw text, and a
 * later parseData call cuts it into the name, departamento, sector and comuna fields.
 */
package cl.cyvivia.sce.dto.servicios;

public class SubCrc420 extends BaseCrp implements SubServicios {

    private String nombreDirección;    
    private String departamento;    
    private String sector;    
    private int codigoComuna;
    private String nombreComuna;


    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        // Widths are consumed in this order, 40 + 20 + 30 + 3 + 25 = 118 characters in all; the
        // comuna code is the only numeric field and sits between text fields.
        setNombreDirección(getString(40));
        setDepartamento(getString(20));
        setSector(getString(30));
        setCodigoComuna(getInt(3));
        setNombreComuna(getString(25));
    }

    public int getCodigoComuna() {
        return codigoComuna;
    }
    public String getDepartamento() {
        return departamento;
    }
    public String getNombreComuna() {
        return nombreComuna;
    }
    public String getNombreDirección() {
        return nombreDirección;
    }
    public String getSector() {
        return sector;
    }
    public void setCodigoComuna(int codigoComuna) {
        this.codigoComuna = codigoComuna;
    }
    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }
    public void setNombreComuna(String nombreComuna) {
        this.nombreComuna = nombreComuna;
    }
    public void setNombreDirección(String nombreDirección) {
        this.nombreDirección = nombreDirección;
    }
    public void setSector(String sector) {
        this.sector = sector;
    }
}
