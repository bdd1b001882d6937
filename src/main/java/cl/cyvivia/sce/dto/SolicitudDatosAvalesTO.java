/*
 * Records one guarantor attached to a credit request as an XmlTO: request and guarantor numbers,
 * an int RUT with a char check digit, address parts with both a commune code and its description,
 * contact data, job details, net income and the share of it committed. Each member stores or
 * returns its value unchanged except getFormattedRut, which builds its text from rut through
 * Padder on every call.
 */
package cl.cyvivia.sce.dto;

import cl.solnoria.core.util.Padder;

import java.util.Date;

public class SolicitudDatosAvalesTO extends XmlTO {

    private int numAval;
    private int numSolicitud;
    private String nombreAval;
    /**
     * rut and dv are set separately; nothing here checks that dv matches rut, and getFormattedRut
     * uses rut alone.
     */
    private int rut;
    private char dv;
    private String callePasajeAvenida;
    private String sectorVillaPoblacion;
    private String ciudad;
    private String deptoBlock;
    /**
     * comuna and comunaDesc are independent fields, so setting one leaves the other as it was.
     */
    private String comuna;
    private String comunaDesc;
    private String email;
    /**
     * fonoParticular is a primitive that reads 0 when unset, while fonoCelular is an Integer that
     * reads null when unset, so callers unboxing the mobile number must check for null first.
     */
    private int fonoParticular;
    private Integer fonoCelular;
    private String cargo;
    /**
     * Keeps the caller's Date reference rather than a copy.
     */
    private Date fechaIngreso;
    private String tipoContrato;
    private long rentaLiquida;
    /**
     * Stored as passed, with no range enforced, and not computed from rentaLiquida here.
     */
    private float porcentajeRentaComprometida;

    public String getCargo() {
        return cargo;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getComuna() {
        return comuna;
    }

    public char getDv() {
        return dv;
    }

    public String getEmail() {
        return email;
    }

    public Date getFechaIngreso() {
        return fechaIngreso;
    }

    public int getFonoParticular() {
        return fonoParticular;
    }

    public int getNumAval() {
        return numAval;
    }

    public int getNumSolicitud() {
        return numSolicitud;
    }

    public int getRut() {
        return rut;
    }

    /**
     * Built on each call, so it follows later setRut calls; a rut still at its default of 0 is
     * passed as is, and the check digit is never passed in.
     */
    public String getFormattedRut() {
        return Padder.padSeparators( this.rut );
    }

    public String getTipoContrato() {
        return tipoContrato;
    }

    public void setCargo(String value) {
        cargo = value;
    }

    public void setCiudad(String value) {
        ciudad = value;
    }

    public void setComuna(String value) {
        comuna = value;
    }

    public void setDv(char value) {
        dv = value;
    }

    public void setEmail(String value) {
        email = value;
    }

    public void setFechaIngreso(Date value) {
        fechaIngreso = value;
    }

    public void setFonoParticular(int value) {
        fonoParticular = value;
    }

    public void setNumAval(int value) {
        numAval = value;
    }

    public void setNumSolicitud(int value) {
        numSolicitud = value;
    }

    public void setRut(int value) {
        rut = value;
    }

    public void setTipoContrato(String value) {
        tipoContrato = value;
    }

    public String getCallePasajeAvenida() {
        return callePasajeAvenida;
    }

    public String getDeptoBlock() {
        return deptoBlock;
    }

    public String getSectorVillaPoblacion() {
        return sectorVillaPoblacion;
    }

    public void setCallePasajeAvenida(String string) {
        callePasajeAvenida = string;
    }

    public void setDeptoBlock(String string) {
        deptoBlock = string;
    }

    public void setSectorVillaPoblacion(String string) {
        sectorVillaPoblacion = string;
    }

    public long getRentaLiquida() {
        return rentaLiquida;
    }

    public void setRentaLiquida(long rentaLiquida) {
        this.rentaLiquida = rentaLiquida;
    }

    public String getComunaDesc() {
        return comunaDesc;
    }

    public void setComunaDesc(String comunaDesc) {
        this.comunaDesc = comunaDesc;
    }

    public Integer getFonoCelular() {
        return fonoCelular;
    }

    public void setFonoCelular(Integer integer) {
        fonoCelular = integer;
    }

    public String getNombreAval() {
        return nombreAval;
    }

    public void setNombreAval(String string) {
        this.nombreAval = string;
    }

    /**
     * @return Returns the porcentajeRentaComprometida.
     */
    public float getPorcentajeRentaComprometida() {
        return this.porcentajeRentaComprometida;
    }

    /**
     * @param porcentajeRentaComprometida The porcentajeRentaComprometida to set.
     */
    public void setPorcentajeRentaComprometida(float porcentajeRentaComprometida) {
        this.porcentajeRentaComprometida = porcentajeRentaComprometida;
    }
}
