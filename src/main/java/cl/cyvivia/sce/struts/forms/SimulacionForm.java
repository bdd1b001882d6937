package cl.cyvivia.sce.struts.forms;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.DatosSimulacionTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Crc440;
import cl.cyvivia.sce.dto.servicios.Crc468;
import cl.cyvivia.sce.dto.servicios.ParseFecha;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SimulacionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form for the credit simulation. reset() sets the defaults and caches in the session the
 * service data the page needs.
 */
public class SimulacionForm extends ActionForm {
	
	private int montoSolicitado;
	private int cantCuotas, remuneracionLiquida
				, fechaNacimientoAno, fechaNacimientoDia, fechaNacimientoMes;

	private int fechaIngresoEmpresaAno, fechaIngresoEmpresaDia, fechaIngresoEmpresaMes,
			accion;
	
	/**
	 * These flags mirror the S/N strings below and are kept in step by the string setters.
	 */
	private boolean bServicioTeleasistencia, bSeguroVida,
				bSeguroDesgravamen, bSeguroCesantia;
	
	private String seguroDesgravamen, seguroVida, seguroCesantia
		, servicioTeleasistencia;
	
	//guardo los registros seleccionados en la grilla
	private String marcado[] = new String[0];
	
	// tipo de renta, "F" por defecto
	private String tipoRenta;
	private int oficina;
	
	
	/**
	 * @return Returns the montoSolicitado.
	 */
	public int getMontoSolicitado() {
		return montoSolicitado;
	}
	/**
	 * @param montoSolicitado The montoSolicitado to set.
	 */
	public void setMontoSolicitado(int montoSolicitado) {
		this.montoSolicitado = montoSolicitado;
	}
	
	public int getFechaNacimientoMes() {
		return fechaNacimientoMes;
	}
	public void setFechaNacimientoMes(int fechaNacimientoMes) {
		this.fechaNacimientoMes = fechaNacimientoMes;
	}
	public int getOficina() {
		return oficina;
	}
	public void setOficina(int oficina) {
		this.oficina = oficina;
	}
	public boolean getBServicioTeleasistencia() {
		return bServicioTeleasistencia;
	}
	public void setBServicioTeleasistencia(boolean serviciotrasitencia){
		this.bServicioTeleasistencia = serviciotrasitencia;
	}
	/**
	 * @return Returns the bSeguroVida.
	 */
	public boolean getBSeguroVida() {
		return bSeguroVida;
	}
	/**
	 * @param seguroVida The bSeguroVida to set.
	 */
	public void setBSeguroVida(boolean seguroVida) {
		bSeguroVida = seguroVida;
	}
	/**
	 * @return Returns the bSeguroDesgravamen.
	 */
	public boolean getBSeguroDesgravamen() {
		return bSeguroDesgravamen;
	}
	/**
	 * @param seguroDesgravamen The bSeguroDesgravamen to set.
	 */
	public void setBSeguroDesgravamen(boolean seguroDesgravamen) {
		bSeguroDesgravamen = seguroDesgravamen;
	}
	/**
	 * @return Returns the cantCuotas.
	 */
	public int getCantCuotas() {
		return cantCuotas;
	}
	/**
	 * @param cantCuotas The cantCuotas to set.
	 */
	public void setCantCuotas(int cantCuotas) {
		this.cantCuotas = cantCuotas;
	}
	/**
	 * @return Returns the remuneracionLiquida.
	 */
	public int getRemuneracionLiquida() {
		return remuneracionLiquida;
	}
	/**
	 * @param remuneracionLiquida The remuneracionLiquida to set.
	 */
	public void setRemuneracionLiquida(int remuneracionLiquida) {
		this.remuneracionLiquida = remuneracionLiquida;
	}
	/**
	 * @return Returns the fechaNacimientoAno.
	 */
	public int getFechaNacimientoAno() {
		return fechaNacimientoAno;
	}
	/**
	 * @param fechaNacimiento The fechaNacimientoAno to set.
	 */
	public void setFechaNacimientoAno(int fechaNacimiento) {
		this.fechaNacimientoAno = fechaNacimiento;
	}	
	
	/**
	 * @return Returns the fechaNacimientoDia.
	 */
	public int getFechaNacimientoDia() {
		return fechaNacimientoDia;
	}
	/**
	 * @param fechaNacimientoDia The fechaNacimientoDia to set.
	 */
	public void setFechaNacimientoDia(int fechaNacimientoDia) {
		this.fechaNacimientoDia = fechaNacimientoDia;
	}
	/**
	 * Before each population all four services default to "S", so they count as chosen unless the
	 * request sends "N". The income type defaults to "F".
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request){
		setSeguroDesgravamen("S");
		setSeguroVida("S");
		setSeguroCesantia("S");
		// After reset this is null, not the empty array from the initializer. getMarcado() returns
		// null when no grid row is submitted.
		marcado=null;
		setServicioTeleasistencia("S");
		setTipoRenta(Constantes.CODIGO_RENTA_FIJA);
		
		HttpSession sesion = request.getSession();

		//se definen el parse para dia, mes y año
		sesion.setAttribute("ParseDia", new ParseFecha(0));
		sesion.setAttribute("ParseMes", new ParseFecha(1));
		sesion.setAttribute("ParseAnio", new ParseFecha(2));
		
		MQDao mq = FactoryDao.getInstance().getMQDao();
		
		// Crc440 is cached per session. If the call throws MQException, nothing is stored and the
		// fetch is retried on the next reset.
		Crc440 srv = null;
		srv = (Crc440) sesion.getAttribute("Crc440");
		if( srv == null){
			try {
				srv = mq.getFechaColocacionObj();
				sesion.setAttribute("Crc440", srv);
			} catch (MQException e1) {
				e1.printStackTrace();
			}
		}
		
		// Same caching rule as Crc440: fetched once per session, and retried if it failed.
		Crc468 srv468 = null;
		srv468 = (Crc468) sesion.getAttribute("Crc468");
		if( srv468 == null){
			try {
				srv468 = mq.oficinasCaja();
				sesion.setAttribute("Crc468", srv468);
			} catch (MQException e1) {
				e1.printStackTrace();
			}
		}
		
		
		DatosSimulacionTO creditosVigentes=null;
		//variable que dice si el afiliado no tiene creditos
		//vigentes para repactar
		String dato="NO";
		
		// The lookup runs until one of the two attributes is set. An MQException, or no Crc440,
		// sets neither, so the next reset tries again.
		if(sesion.getAttribute("creditoRepactar") == null &&
			     sesion.getAttribute("sinCreditoRepactar") == null ){
			//obtengo los creditos vigentes del afiliado y los muestro para repactar
			UsuarioTO usuario=(UsuarioTO)sesion.getAttribute("usuario");
			int rut=usuario.getRut();
			try {
				SimulacionManager mgr=FactoryManager.getInstance().getSimulacionManager();
				SubCrc414 datoAfiliado = null;
				datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
				
				// Without Crc440, creditosVigentes stays null and neither attribute is set, so the
				// next reset tries again.
				if(srv != null)
					creditosVigentes = mgr.getDatosSimulacion(rut, datoAfiliado.getTipoAfiliado(), srv.getFechaHabilSiguiente());
				
				if(creditosVigentes!=null && creditosVigentes.getCreditosVigentes()!=null){
					Collection datos=creditosVigentes.getCreditosVigentes();
					sesion.setAttribute("creditoRepactar", datos);
				}else if (srv != null)
					sesion.setAttribute("sinCreditoRepactar", dato);
			} catch (MQException e) {
				e.printStackTrace();
			}
		}
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		
		return errors;
	}
	/**
	 * @return Returns the fechaIngresoEmpresaAno.
	 */
	public int getFechaIngresoEmpresaAno() {
		return fechaIngresoEmpresaAno;
	}
	/**
	 * @return Returns the fechaIngresoEmpresaDia.
	 */
	public int getFechaIngresoEmpresaDia() {
		return fechaIngresoEmpresaDia;
	}
	/**
	 * @return Returns the fechaIngresoEmpresaMes.
	 */
	public int getFechaIngresoEmpresaMes() {
		return fechaIngresoEmpresaMes;
	}
	public boolean getBSeguroCesantia() {
		return bSeguroCesantia;
	}
	/**
	 * @param fechaIngresoEmpresaAno The fechaIngresoEmpresaAno to set.
	 */
	public void setFechaIngresoEmpresaAno(int fechaIngresoEmpresaAno) {
		this.fechaIngresoEmpresaAno = fechaIngresoEmpresaAno;
	}
	/**
	 * @param fechaIngresoEmpresaDia The fechaIngresoEmpresaDia to set.
	 */
	public void setFechaIngresoEmpresaDia(int fechaIngresoEmpresaDia) {
		this.fechaIngresoEmpresaDia = fechaIngresoEmpresaDia;
	}
	/**
	 * @param fechaIngresoEmpresaMes The fechaIngresoEmpresaMes to set.
	 */
	public void setFechaIngresoEmpresaMes(int fechaIngresoEmpresaMes) {
		this.fechaIngresoEmpresaMes = fechaIngresoEmpresaMes;
	}
	public void setBSeguroCesantia(boolean bSeguroCesantia){
		this.bSeguroCesantia = bSeguroCesantia;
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
	 * @return Returns the seguroCesantia.
	 */
	public String getSeguroCesantia() {
		return seguroCesantia;
	}
	/**
	 * @return Returns the seguroDesgravamen.
	 */
	public String getSeguroDesgravamen() {
		return seguroDesgravamen;
	}
	/**
	 * @return Returns the seguroVida.
	 */
	public String getSeguroVida() {
		return seguroVida;
	}
	/**
	 * @return Returns the servicioTeleasistencia.
	 */
	public String getServicioTeleasistencia() {
		return servicioTeleasistencia;
	}
	/**
	 * @param seguroCesantia The seguroCesantia to set.
	 */
	public void setSeguroCesantia(String seguroCesantia) {
		// Only the exact value "N" clears the flag. null, "n" or "" all set it to true.
		if("N".equals(seguroCesantia))
			bSeguroCesantia = false;
		else
			bSeguroCesantia = true;
		this.seguroCesantia = seguroCesantia;
	}
	/**
	 * @param seguroDesgravamen The seguroDesgravamen to set.
	 */
	public void setSeguroDesgravamen(String seguroDesgravamen){
		// Same rule: anything except exactly "N" sets the flag.
		if("N".equals(seguroDesgravamen))
			bSeguroDesgravamen = false;
		else
			bSeguroDesgravamen = true;
		this.seguroDesgravamen = seguroDesgravamen;
	}
	/**
	 * @param seguroVida The seguroVida to set.
	 */
	public void setSeguroVida(String seguroVida){
		// Same rule: anything except exactly "N" sets the flag.
		if("N".equals(seguroVida))
			bSeguroVida = false;
		else
			bSeguroVida = true;
		this.seguroVida = seguroVida;
	}
	/**
	 * @param servicioTeleasistencia The servicioTeleasistencia to set.
	 */
	public void setServicioTeleasistencia(String servicioTeleasistencia){
		// Same rule: anything except exactly "N" sets the flag.
		if("N".equals(servicioTeleasistencia))
			bServicioTeleasistencia = false;
		else
			bServicioTeleasistencia = true;
		this.servicioTeleasistencia = servicioTeleasistencia;
	}	
	/**
	 * @return Returns the marcado.
	 */
	public String[] getMarcado() {
		return marcado;
	}
	/**
	 * @param marcado The marcado to set.
	 */
	public void setMarcado(String[] marcado) {
		this.marcado = marcado;
	}
	/**
	 * @return Returns the tipoRenta.
	 */
	public String getTipoRenta() {
		return tipoRenta;
	}
	/**
	 * @param tipoRenta The tipoRenta to set.
	 */
	public void setTipoRenta(String tipoRenta) {
		this.tipoRenta = tipoRenta;
	}

}
