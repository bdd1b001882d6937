package cl.cyvivia.sce.struts.forms;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.servicios.Combos;
import cl.cyvivia.sce.dto.servicios.ParseFecha;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SolicitudManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form for the administration screen. Besides the search fields, reset() fills the session
 * with the lists the page draws from.
 */
public class AdminForm extends ActionForm {
	
	private String nombreSolicitante, montoSolicitado,
		rut, observaciones;

	private int diaDesde, mesDesde, anoDesde,
		diaHasta, mesHasta, anoHasta,
		estado,accion, numSolicitud, aceptar,
		rechazar, needAprobacion;
	
	private boolean imprimir=false;
	
	private String nombreEmpresa, emailEmpresa;

	/**
	 * Runs before request parameters are copied in. It clears "solicitudes", loads the date lists
	 * once per session, rebuilds the "estado" combo on every call and reloads the pending-approval
	 * requests.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request){	
		
		HttpSession sesion = request.getSession();
		
		// Setting a session attribute to null removes it, so no earlier result list reaches the
		// page until something stores a new one.
		sesion.setAttribute("solicitudes", null);
		
		// Only "dias" is checked. "meses" and "anos" are assumed present whenever "dias" is,
		// because all three are always stored together here.
		if(sesion.getAttribute("dias") == null){
			sesion.setAttribute("dias", new ParseFecha(0).getDatosParse());
			sesion.setAttribute("meses", new ParseFecha(1).getDatosParse());
			sesion.setAttribute("anos", new ParseFecha(2).getDatosParse());
		}
		sesion.setAttribute("estado", new Combos(Constantes.DESCRIPCION_ESTADO));
		
		SolicitudManager mgr=FactoryManager.getInstance().getSolicitudManager();
		//obtengo solicitudes pendientes de aprobación
		Collection solicitudesPendientes=null;
		// If the lookup throws MQException, the trace is printed and the list stays null, just as
		// for an empty result.
		try {
			solicitudesPendientes = mgr.getSolicitudesPendienteAprobacion();
		} catch (MQException e) {
			e.printStackTrace();
		}
		// An empty collection becomes null, so the page sees null both for no pending requests and
		// for a failed lookup.
		if(solicitudesPendientes!=null && solicitudesPendientes.size()==0)
			solicitudesPendientes=null;
		sesion.setAttribute("solicitudesPendientes", solicitudesPendientes);
		
	}
	/**
	 * @return Returns the anoDesde.
	 */
	public int getAnoDesde() {
		return anoDesde;
	}
	/**
	 * @return Returns the anoHasta.
	 */
	public int getAnoHasta() {
		return anoHasta;
	}
	/**
	 * @return Returns the diaDesde.
	 */
	public int getDiaDesde() {
		return diaDesde;
	}
	/**
	 * @return Returns the diaHasta.
	 */
	public int getDiaHasta() {
		return diaHasta;
	}
	/**
	 * @return Returns the estado.
	 */
	public int getEstado() {
		return estado;
	}
	/**
	 * @return Returns the mesDesde.
	 */
	public int getMesDesde() {
		return mesDesde;
	}
	/**
	 * @return Returns the mesHasta.
	 */
	public int getMesHasta() {
		return mesHasta;
	}
	/**
	 * @return Returns the montoSolicitado.
	 */
	public String getMontoSolicitado() {
		return montoSolicitado;
	}
	/**
	 * @return Returns the nombreSolicitante.
	 */
	public String getNombreSolicitante() {
		return nombreSolicitante;
	}
	/**
	 * @return Returns the rut.
	 */
	public String getRut() {
		return rut;
	}
	/**
	 * @param anoDesde The anoDesde to set.
	 */
	public void setAnoDesde(int anoDesde) {
		this.anoDesde = anoDesde;
	}
	/**
	 * @param anoHasta The anoHasta to set.
	 */
	public void setAnoHasta(int anoHasta) {
		this.anoHasta = anoHasta;
	}
	/**
	 * @param diaDesde The diaDesde to set.
	 */
	public void setDiaDesde(int diaDesde) {
		this.diaDesde = diaDesde;
	}
	/**
	 * @param diaHasta The diaHasta to set.
	 */
	public void setDiaHasta(int diaHasta) {
		this.diaHasta = diaHasta;
	}
	/**
	 * @param estado The estado to set.
	 */
	public void setEstado(int estado) {
		this.estado = estado;
	}
	/**
	 * @param mesDesde The mesDesde to set.
	 */
	public void setMesDesde(int mesDesde) {
		this.mesDesde = mesDesde;
	}
	/**
	 * @param mesHasta The mesHasta to set.
	 */
	public void setMesHasta(int mesHasta) {
		this.mesHasta = mesHasta;
	}
	/**
	 * @param montoSolicitado The montoSolicitado to set.
	 */
	public void setMontoSolicitado(String montoSolicitado) {
		this.montoSolicitado = montoSolicitado;
	}
	/**
	 * @param nombreSolicitante The nombreSolicitante to set.
	 */
	public void setNombreSolicitante(String nombreSolicitante) {
		this.nombreSolicitante = nombreSolicitante;
	}
	/**
	 * @param rut The rut to set.
	 */
	public void setRut(String rut) {
		this.rut = rut;
	}
	/**
	 * @return Returns the accion.
	 */
	public int getAccion() {
		return accion;
	}
	/**
	 * @param accion The accion to set.
	 */
	public void setAccion(int accion) {
		this.accion = accion;
	}
	/**
	 * @return Returns the numSolicitud.
	 */
	public int getNumSolicitud() {
		return numSolicitud;
	}
	/**
	 * @param numSolicitud The numSolicitud to set.
	 */
	public void setNumSolicitud(int numSolicitud) {
		this.numSolicitud = numSolicitud;
	}
	/**
	 * @return Returns the aceptar.
	 */
	public int getAceptar() {
		return aceptar;
	}
	/**
	 * @param aceptar The aceptar to set.
	 */
	public void setAceptar(int aceptar) {
		this.aceptar = aceptar;
	}
	/**
	 * @return Returns the rechazar.
	 */
	public int getRechazar() {
		return rechazar;
	}
	/**
	 * @param rechazar The rechazar to set.
	 */
	public void setRechazar(int rechazar) {
		this.rechazar = rechazar;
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
	
	public int getNeedAprobacion() {
		return needAprobacion;
	}
	public void setNeedAprobacion(int needAprobacion) {
		this.needAprobacion = needAprobacion;
	}
	
	public boolean getImprimir() {
		return imprimir;
	}

	public void setImprimir(boolean imprimir) {
		this.imprimir = imprimir;
	}
	public String getEmailEmpresa() {
		return emailEmpresa;
	}
	public String getNombreEmpresa() {
		return nombreEmpresa;
	}
	public void setEmailEmpresa(String emailEmpresa) {
		this.emailEmpresa = emailEmpresa;
	}
	public void setNombreEmpresa(String nombreEmpresa) {
		this.nombreEmpresa = nombreEmpresa;
	}
	
}
