/*
 * Holds an employer's data for a credit request as an XmlTO: request and company numbers, RUT with
 * check digit, name, address parts, commune code and description, email, phone, type, and two
 * separate situation codes. Each member stores or returns its value unchanged, except
 * getFormattedRutEmpresa, which formats rutEmpresa through Padder on each call.
 */
package cl.cyvivia.sce.dto;

import cl.solnoria.core.util.Padder;

public class SolicitudDatosEmpresaTO extends XmlTO {

    private int numEmpresa;
    private int numSolicitud;
    private String callePasajeAvenidaEmpresa;
    private String ciudadEmpresa;
    private String comunaEmpresa;
    private String deptoBlockEmpresa;
    private String emailEmpresa;
    private String sectorVillaPoblacionEmpresa;
    /**
     * dvEmpresa is never checked against rutEmpresa, and only rutEmpresa reaches the formatter.
     */
    private char dvEmpresa;
    private String nombreEmpresa;
    private int rutEmpresa;
    private String comunaEmpresaDesc;
    /**
     * An Integer, so it reads null when never set; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer fonoEmpresa;
    /**
     * sitEspecialEmpresa and situacionEmpresa are distinct int codes, both 0 until set, with no
     * check against allowed values; the same-named fields in ResultadosSimulacionTO are not linked
     * to these here.
     */
    private int sitEspecialEmpresa;
    private String tipoEmpresa;
    private int situacionEmpresa; //situacion de la empresa

    public String getCallePasajeAvenidaEmpresa() {
        return callePasajeAvenidaEmpresa;
    }

    public String getCiudadEmpresa() {
        return ciudadEmpresa;
    }

    public String getComunaEmpresa() {
        return comunaEmpresa;
    }

    public String getDeptoBlockEmpresa() {
        return deptoBlockEmpresa;
    }

    public String getEmailEmpresa() {
        return emailEmpresa;
    }

    public int getNumSolicitud() {
        return numSolicitud;
    }

    public String getSectorVillaPoblacionEmpresa() {
        return sectorVillaPoblacionEmpresa;
    }

    public void setCallePasajeAvenidaEmpresa(String value) {
        callePasajeAvenidaEmpresa = value;
    }

    public void setCiudadEmpresa(String value) {
        ciudadEmpresa = value;
    }

    public void setComunaEmpresa(String value) {
        comunaEmpresa = value;
    }

    public void setDeptoBlockEmpresa(String value) {
        deptoBlockEmpresa = value;
    }

    public void setEmailEmpresa(String value) {
        emailEmpresa = value;
    }

    public void setNumSolicitud(int value) {
        numSolicitud = value;
    }

    public void setSectorVillaPoblacionEmpresa(String value) {
        sectorVillaPoblacionEmpresa = value;
    }

    public int getNumEmpresa() {
        return numEmpresa;
    }

    public void setNumEmpresa(int i) {
        numEmpresa = i;
    }

    public char getDvEmpresa() {
        return dvEmpresa;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public int getRutEmpresa() {
        return rutEmpresa;
    }
    
    /**
     * Recomputed from the current rutEmpresa on every call, so a later setRutEmpresa changes the
     * result; a RUT left at 0 is still passed to Padder.
     */
    public String getFormattedRutEmpresa() {
        return Padder.padSeparators( this.rutEmpresa );
    }

    public void setDvEmpresa(char c) {
        dvEmpresa = c;
    }

    public void setNombreEmpresa(String string) {
        nombreEmpresa = string;
    }

    public void setRutEmpresa(int value) {
        rutEmpresa = value;
    }

    public String getComunaEmpresaDesc() {
        return comunaEmpresaDesc;
    }

    public void setComunaEmpresaDesc(String string) {
        comunaEmpresaDesc = string;
    }

    public Integer getFonoEmpresa() {
        return fonoEmpresa;
    }

    public void setFonoEmpresa(Integer i) {
        fonoEmpresa = i;
    }

    public int getSitEspecialEmpresa() {
        return sitEspecialEmpresa;
    }

    public void setSitEspecialEmpresa(int b) {
        sitEspecialEmpresa = b;
    }

    public void setTipoEmpresa(String string) {
        tipoEmpresa = string;
    }

    public String getTipoEmpresa() {
        return tipoEmpresa;
    }

    public int getSituacionEmpresa() {
        return situacionEmpresa;
    }

    public void setSituacionEmpresa(int i) {
        situacionEmpresa = i;
    }

}
