/*
 * Holds one affiliate record decoded from a fixed-width response string: init stores the raw text
 * through the inherited setCadenaRetorno, and parseData must run afterwards to split it into typed
 * fields. The company check digit is never read from the text; setRutEmpresa computes it from the
 * number with Rut.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.util.Rut;

import java.util.Date;

public class SubCrc414 extends BaseCrp implements SubServicios {

    private int     tipoAfiliado;
    private Date    fechaAfiliacion;
    private int     oficina;
    private int     rutEmpresa;
    private String  tipoEmpresa;
    private int     sucursal;
    /**
     * Derived, not parsed: setRutEmpresa overwrites it on every call, so a value set through
     * setDvEmpresa before that call is lost.
     */
    private char    dvEmpresa;        
    private String  nombreEmpresa;    

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        // The readers take only a width and no position, so this call order is the field order in
        // the text; moving or inserting a call shifts every later field. The known widths add up
        // to 1 + 3 + 9 + 1 + 40 + 3 = 57 characters, plus the date.
        setTipoAfiliado(getInt(1));
        setFechaAfiliacion(getDate());
        setOficina(getInt(3));
        setRutEmpresa(getInt(9));
        setTipoEmpresa(getString(1));
        setNombreEmpresa(getString(40));
        setSucursal(getInt(3));
    }

    public Date getFechaAfiliacion() {
        return fechaAfiliacion;
    }
    public int getOficina() {
        return oficina;
    }
    public int getRutEmpresa() {
        return rutEmpresa;
    }
    public int getSucursal() {
        return sucursal;
    }
    public int getTipoAfiliado() {
        return tipoAfiliado;
    }
    public void setOficina(int oficina) {
        this.oficina = oficina;
    }
    public void setRutEmpresa(int rutEmpresa) {
        this.rutEmpresa = rutEmpresa;
        Rut rut = new Rut(this.rutEmpresa);
        this.dvEmpresa = rut.getDv();
    }
    public void setSucursal(int sucursal) {
        this.sucursal = sucursal;
    }
    public void setTipoAfiliado(int tipoAfiliado) {
        this.tipoAfiliado = tipoAfiliado;
    }
    public char getDvEmpresa() {
        return dvEmpresa;
    }
    public void setDvEmpresa(char dvEmpresa) {
        this.dvEmpresa = dvEmpresa;
    }
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }
    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }
    public void setFechaAfiliacion(Date fechaAfiliacion) {
        this.fechaAfiliacion = fechaAfiliacion;
    }
    public String getTipoEmpresa() {
        return tipoEmpresa;
    }
    public void setTipoEmpresa(String tipoEmpresa) {
        this.tipoEmpresa = tipoEmpresa;
    }
}
