/*
 * Carries a profile as an XmlTO subclass: an int profile id plus the company's name and int RUT,
 * each set and read directly through its accessor pair with no checks.
 */
package cl.cyvivia.sce.dto;

public class PerfilTO extends XmlTO {
    private int idPerfil;
    private String nombreEmpresa;
    private int rutEmpresa;

    public int getIdPerfil() {
        return idPerfil;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public int getRutEmpresa() {
        return rutEmpresa;
    }

    public void setIdPerfil(int value) {
        this.idPerfil = value;
    }

    public void setNombreEmpresa(String value) {
        this.nombreEmpresa = value;
    }

    public void setRutEmpresa(int value) {
        this.rutEmpresa = value;
    }
}
