/*
 * Decodes an office code, office name and montoGastoNotarial (3 + 35 + 6 = 44 characters) from a
 * response string; init must run before parseData.
 */
package cl.cyvivia.sce.dto.servicios;

public class SubCrc468 extends BaseCrp implements SubServicios {

    private int codigoOficina;
    private String nombreOficina;
    private long montoGastoNotarial;

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        setCodigoOficina(getInt(3));
        setNombreOficina(getString(35));
        // The amount is the last field, so any change to the 35-character name width shifts where
        // it is read.
        setMontoGastoNotarial(getLong(6));
    }

    public int getCodigoOficina() {
        return codigoOficina;
    }

    public void setCodigoOficina(int codigoOficina) {
        this.codigoOficina = codigoOficina;
    }

    public long getMontoGastoNotarial() {
        return montoGastoNotarial;
    }

    public void setMontoGastoNotarial(long montoGastoNotarial) {
        this.montoGastoNotarial = montoGastoNotarial;
    }

    public String getNombreOficina() {
        return nombreOficina;
    }

    public void setNombreOficina(String nombreOficina) {
        this.nombreOficina = nombreOficina;
    }

}
