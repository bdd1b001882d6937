/*
 * Decodes a 6-digit account number and its 1-digit check value, and formats the two together.
 */
package cl.cyvivia.sce.dto.servicios;

public class SubCrc442 extends BaseCrp implements SubServicios {

    private int numeroCuenta;
    private int dvNumeroCuenta;
    
    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        setNumeroCuenta(getInt(6));
        setDvNumeroCuenta(getInt(1));
    }

    public int getDvNumeroCuenta() {
        return dvNumeroCuenta;
    }
    public int getNumeroCuenta() {
        return numeroCuenta;
    }
    public void setDvNumeroCuenta(int dvNumeroCuenta) {
        this.dvNumeroCuenta = dvNumeroCuenta;
    }
    public void setNumeroCuenta(int numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
    }
	/**
	 * Joins the two numbers as text: 123456 and 7 give "123456-7". Both are ints, so no zero
	 * padding is added; 1234 and 5 give "1234-5".
	 */
	public String getAmbos() {
		return new StringBuffer(String.valueOf(this.getNumeroCuenta())).append("-").append(this.getDvNumeroCuenta()).toString();
	}
}
