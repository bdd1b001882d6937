package cl.cyvivia.sce.struts.forms;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.servicios.Combos;
import cl.cyvivia.sce.dto.servicios.ParseFecha;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SolicitudManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form for the company manager's screen. The array fields are filled from repeated request
 * parameters, one entry per submitted row.
 */
public class EncargadoEmpresaForm extends ActionForm {
	private int numSolicitud, accion, numEmpresa;
	private String callePasajeAvenidaEmpresa, sectorVillaPoblacionEmpresa, ciudadEmpresa
				, deptoBlockEmpresa, comunaEmpresa ,comunaEmpresaDesc
				, emailEmpresa ,fonoEmpresa, observaciones, empresaEspecial, empresaAvala;

	/**
	 * The arrays start empty rather than null, so the getters return an empty array until a setter
	 * replaces them.
	 */
	private int[] numAval = new int[0];
	private int[] rutAval = new int[0];
	private String[] tipoContratoAval = new String[0];
	private long[] rentaLiquidaAval = new long[0];
	private int[] fechaIngresoEmpresaAnoAval = new int[0], fechaIngresoEmpresaDiaAval = new int[0]
				, fechaIngresoEmpresaMesAval = new int[0];
	private int[] rut = new int[0];
	
	private boolean imprimir=false;

	public int getNumSolicitud(){
		return numSolicitud;
	}

	public void setNumSolicitud(int numSolicitud){
		this.numSolicitud = numSolicitud;
	}

	/**
	 * On every call this stores the date parsers and the contract-type combo in the session. It
	 * loads "comunaCiudad" only once per session, then loads the company's requests in progress
	 * and copies its stored data into this form.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request){
		ActionErrors errors = new ActionErrors();
		//para poder obtener la sesion
		HttpSession sesion = null;
		sesion = request.getSession();
		//creo el manager
		SolicitudManager mgr=FactoryManager.getInstance().getSolicitudManager();
		try{
			//se define y retorna el parse y dia,mes,ano
			sesion.setAttribute("ParseDia", new ParseFecha(0));
			sesion.setAttribute("ParseMes", new ParseFecha(1));
			sesion.setAttribute("ParseAnio", new ParseFecha(2));
			sesion.setAttribute("tipoContrato", new Combos(Constantes.TIPO_CONTRATO_C) );
			// "comunaCiudad" is fetched only when absent, so later calls in the same session reuse
			// the first result.
			if(sesion.getAttribute("comunaCiudad") == null)
				sesion.setAttribute("comunaCiudad", mgr.getComunaCiudad());
			
			
			//obtengo el sub414 desde el perfil del usuario
			SubCrc414 datoAfiliado = null;
			// Needs a SubCrc414 under "perfil". If it is missing, getRutEmpresa() throws, the
			// catch below handles it, and "solicitudes" keeps its previous session value.
			datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
			
			
			Collection solicitudes = null;
			
			//busco las solicitudes en tramitación de la empresa
			solicitudes = mgr.getSolicitudesTramiteEmpresa(datoAfiliado.getRutEmpresa());
			
			// An empty result is turned into null, so the grid sees the same value for "none" as
			// for a null return.
			if (solicitudes != null) {
				if (solicitudes.size() == 0)
					solicitudes = null;
			}
			/*****************************************************
			 * para la grilla, mostrar solicitudes pendientes *
			 *****************************************************/
			sesion.setAttribute("solicitudes", solicitudes);
			
			
			
			//buscar los datos de la empresa con el rut de ella
			SubCrc414 perfil = (SubCrc414)sesion.getAttribute("perfil");
			// This reads the same "perfil" attribute as datoAfiliado above, so both use the same
			// company identifier.
			SolicitudDatosEmpresaTO empresaByRut = mgr.getEmpresaByRut(perfil.getRutEmpresa());
			// When no company is found, the address, phone and email fields keep whatever values
			// they already held.
			if(empresaByRut != null){
				//se copian los datos de la empresa
				setFonoEmpresa(String.valueOf(empresaByRut.getFonoEmpresa()));
				setCallePasajeAvenidaEmpresa(empresaByRut.getCallePasajeAvenidaEmpresa());
				setDeptoBlockEmpresa(empresaByRut.getDeptoBlockEmpresa());
				setSectorVillaPoblacionEmpresa(empresaByRut.getSectorVillaPoblacionEmpresa());
				setComunaEmpresa(empresaByRut.getComunaEmpresa());
				setCiudadEmpresa(empresaByRut.getCiudadEmpresa());
				if(empresaByRut.getFonoEmpresa() != null)
					setFonoEmpresa(empresaByRut.getFonoEmpresa().toString());
				else
					setFonoEmpresa("");
				setEmailEmpresa(empresaByRut.getEmailEmpresa());
			}
		}catch(Exception e) {
			// Any exception stops the remaining copying. Fields already set keep their new values,
			// and the trace is printed.
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("error.exception", e.getMessage()));

			e.printStackTrace();
		}
		if (!errors.isEmpty())
			request.setAttribute(Globals.ERROR_KEY, errors);
	}

	/**
	 * Always returns an empty list, so no submission is rejected at this stage.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		
		return errors;
	}
	/**
	 * @return Returns the accion.
	 */
	public int getAccion() {
		return accion;
	}
	/**
	 * @return Returns the callePasajeAvenidaEmpresa.
	 */
	public String getCallePasajeAvenidaEmpresa() {
		return callePasajeAvenidaEmpresa;
	}
	/**
	 * @return Returns the ciudadEmpresa.
	 */
	public String getCiudadEmpresa() {
		return ciudadEmpresa;
	}
	/**
	 * @return Returns the comunaEmpresa.
	 */
	public String getComunaEmpresa() {
		return comunaEmpresa;
	}
	
	/**
	 * @return Returns the comunaEmpresaDesc.
	 */
	public String getComunaEmpresaDesc() {
		return comunaEmpresaDesc;
	}
	/**
	 * @return Returns the deptoBlockEmpresa.
	 */
	public String getDeptoBlockEmpresa() {
		return deptoBlockEmpresa;
	}
	
	
	/**
	 * @return Returns the fonoEmpresa.
	 */
	public String getFonoEmpresa() {
		return fonoEmpresa;
	}
	
	
	
	/**
	 * @return Returns the sectorVillaPoblacionEmpresa.
	 */
	public String getSectorVillaPoblacionEmpresa() {
		return sectorVillaPoblacionEmpresa;
	}
	/**
	 * @param accion The accion to set.
	 */
	public void setAccion(int accion) {
		this.accion = accion;
	}
	/**
	 * @param callePasajeAvenidaEmpresa The callePasajeAvenidaEmpresa to set.
	 */
	public void setCallePasajeAvenidaEmpresa(String callePasajeAvenidaEmpresa) {
		this.callePasajeAvenidaEmpresa = callePasajeAvenidaEmpresa;
	}
	/**
	 * @param ciudadEmpresa The ciudadEmpresa to set.
	 */
	public void setCiudadEmpresa(String ciudadEmpresa) {
		this.ciudadEmpresa = ciudadEmpresa;
	}
	/**
	 * @param comuna The comunaEmpresa to set.
	 */
	public void setComunaEmpresa(String comuna) {
		this.comunaEmpresa = comuna;
	}
	/**
	 * @param comuna The comunaEmpresaDesc to set.
	 */
	public void setComunaEmpresaDesc(String comuna) {
		this.comunaEmpresaDesc = comuna;
	}
	
	/**
	 * @param deptoBlockEmpresa The deptoBlockEmpresa to set.
	 */
	public void setDeptoBlockEmpresa(String deptoBlockEmpresa) {
		this.deptoBlockEmpresa = deptoBlockEmpresa;
	}
	
	
	/**
	 * @param fonoEmpresa The fonoEmpresa to set.
	 */
	public void setFonoEmpresa(String fonoEmpresa) {
		this.fonoEmpresa = fonoEmpresa;
	}
	
	
	
	/**
	 * @param sectorVillaPoblacionEmpresa The sectorVillaPoblacionEmpresa to set.
	 */
	public void setSectorVillaPoblacionEmpresa(String sectorVillaPoblacionEmpresa) {
		this.sectorVillaPoblacionEmpresa = sectorVillaPoblacionEmpresa;
	}
	
	/**
	 * @return Returns the fechaIngresoEmpresaAnoAval.
	 */
	public int[] getFechaIngresoEmpresaAnoAval() {
		return fechaIngresoEmpresaAnoAval;
	}
	/**
	 * @return Returns the fechaIngresoEmpresaDiaAval.
	 */
	public int[] getFechaIngresoEmpresaDiaAval() {
		return fechaIngresoEmpresaDiaAval;
	}
	/**
	 * @return Returns the fechaIngresoEmpresaMesAval.
	 */
	public int[] getFechaIngresoEmpresaMesAval() {
		return fechaIngresoEmpresaMesAval;
	}
	/**
	 * @param fechaIngresoEmpresaAnoAval The fechaIngresoEmpresaAnoAval to set.
	 */
	public void setFechaIngresoEmpresaAnoAval(int[] fechaIngresoEmpresaAnoAval) {
		this.fechaIngresoEmpresaAnoAval = fechaIngresoEmpresaAnoAval;
	}
	/**
	 * @param fechaIngresoEmpresaDiaAval The fechaIngresoEmpresaDiaAval to set.
	 */
	public void setFechaIngresoEmpresaDiaAval(int[] fechaIngresoEmpresaDiaAval) {
		this.fechaIngresoEmpresaDiaAval = fechaIngresoEmpresaDiaAval;
	}
	/**
	 * @param fechaIngresoEmpresaMesAval The fechaIngresoEmpresaMesAval to set.
	 */
	public void setFechaIngresoEmpresaMesAval(int[] fechaIngresoEmpresaMesAval){		
		this.fechaIngresoEmpresaMesAval = fechaIngresoEmpresaMesAval;
	}
	
	/**
	 * @return Returns the emailEmpresa.
	 */
	public String getEmailEmpresa() {
		return emailEmpresa;
	}
	/**
	 * @param emailEmpresa The emailEmpresa to set.
	 */
	public void setEmailEmpresa(String emailEmpresa) {
		this.emailEmpresa = emailEmpresa;
	}
	/**
	 * @return Returns the rentaLiquidaAval.
	 */
	public long[] getRentaLiquidaAval() {
		return rentaLiquidaAval;
	}
	/**
	 * @param rentaLiquidaAval The rentaLiquidaAval to set.
	 */
	public void setRentaLiquidaAval(long[] rentaLiquidaAval) {
		this.rentaLiquidaAval = rentaLiquidaAval;
	}
	/**
	 * @return Returns the rutAval.
	 */
	public int[] getRutAval() {
		return rutAval;
	}
	/**
	 * @param rutAval The rutAval to set.
	 */
	public void setRutAval(int[] rutAval) {
		this.rutAval = rutAval;
	}
	/**
	 * @return Returns the tipoContratoAval.
	 */
	public String[] getTipoContratoAval() {
		return tipoContratoAval;
	}
	/**
	 * @param tipoContratoAval The tipoContratoAval to set.
	 */
	public void setTipoContratoAval(String[] tipoContratoAval) {
		this.tipoContratoAval = tipoContratoAval;
	}
	/**
	 * @return Returns the rut.
	 */
	public int[] getRut() {
		return rut;
	}
	/**
	 * @param rut The rut to set.
	 */
	public void setRut(int[] rut) {
		this.rut = rut;
	}
	/**
	 * @return Returns the observaciones.
	 */
	public String getObservaciones() {
		return observaciones;
	}
	/**
	 * @param observaciones The observaciones to set.
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	/**
	 * @return Returns the numEmpresa.
	 */
	public int getNumEmpresa() {
		return numEmpresa;
	}
	/**
	 * @param numEmpresa The numEmpresa to set.
	 */
	public void setNumEmpresa(int numEmpresa) {
		this.numEmpresa = numEmpresa;
	}
	/**
	 * @return Returns the numAval.
	 */
	public int[] getNumAval() {
		return numAval;
	}
	/**
	 * @param numAval The numAval to set.
	 */
	public void setNumAval(int[] numAval) {
		this.numAval = numAval;
	}
	
	public boolean getImprimir() {
		return imprimir;
	}
	public void setImprimir(boolean imprimir) {
		this.imprimir = imprimir;
	}
	/**
	 * @return Returns the empresaAvala.
	 */
	public String getEmpresaAvala() {
		return empresaAvala;
	}
	/**
	 * @param empresaAvala The empresaAvala to set.
	 */
	public void setEmpresaAvala(String empresaAvala) {
		this.empresaAvala = empresaAvala;
	}
	/**
	 * @return Returns the empresaEspecial.
	 */
	public String getEmpresaEspecial() {
		return empresaEspecial;
	}
	/**
	 * @param empresaEspecial The empresaEspecial to set.
	 */
	public void setEmpresaEspecial(String empresaEspecial) {
		this.empresaEspecial = empresaEspecial;
	}
}
