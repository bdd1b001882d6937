package cl.cyvivia.sce.dto.servicios;

/**
 * One nomina row from a repeating block. init sets the row text and parseData reads the row field
 * by field.
 */
public class SubCrc403 extends BaseCrp implements SubServicios {

	/**
	* Tipo de Nomina
	*/
	private int tipoNomina;

	/**
	* Numero de Sucursal (Pagador)
	*/
	private int sucursalEmpresa;

	/**
	* Nombre del nomina
	*/
	private String nombreNomina;

	/**
	* Codigo de la Nomina
	*/
	private int codigoNomina;

	/**
	* Numero del Codigo de Morosidad
	*/
	private int codigoMorosidad;

	/**
	* Este metodo es utilizado para convertir la cadena de retorno
	*
	* @param cadenaRespuesta Cadena de Retorno
	*/
	public void init(String cadenaRespuesta) {
		// Must run before parseData, which reads from the text set here.
		setCadenaRetorno(cadenaRespuesta);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de para asignar a un Objeto (POJO)
	*
	*/
	public void parseData() {
		// Row layout: 1 + 3 + 15 + 3 + 9 = 31 positions, with no flags. The 15-character name sits
		// in the middle, so its width decides where both codes after it start.
		setTipoNomina(getInt(1));
		setSucursalEmpresa(getInt(3));
		setNombreNomina(getString(15));
		setCodigoNomina(getInt(3));
		setCodigoMorosidad(getInt(9));
	}

	public int getCodigoMorosidad() {
		return codigoMorosidad;
	}

	public int getCodigoNomina() {
		return codigoNomina;
	}

	public String getNombreNomina() {
		return nombreNomina;
	}

	public int getSucursalEmpresa() {
		return sucursalEmpresa;
	}

	public int getTipoNomina() {
		return tipoNomina;
	}

	public void setCodigoMorosidad(int i) {
		codigoMorosidad = i;
	}

	public void setCodigoNomina(int i) {
		codigoNomina = i;
	}

	public void setNombreNomina(String string) {
		nombreNomina = string;
	}

	public void setSucursalEmpresa(int i) {
		sucursalEmpresa = i;
	}

	public void setTipoNomina(int i) {
		tipoNomina = i;
	}

}
