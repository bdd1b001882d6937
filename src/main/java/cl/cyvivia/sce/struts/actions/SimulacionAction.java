/*
 * Runs a loan simulation, or prepares a loan application, from the simulation form for the user
 * and profile held in the session. It first works out the amounts for credits marked for
 * renegotiation, unless the session holds "sinCreditoRepactar". The form's action then picks the
 * forward and whether the company entry date is used, and the office list is fetched once and
 * cached as "Crc468". The results, with their CRC 430 and 449 data, go into the session.
 * Application actions also run the simulation control and store the borrowing capacity, and
 * control messages redirect to a control page. Any error invalidates the session and returns to
 * "failure".
 */
package cl.cyvivia.sce.struts.actions;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.ResultadosSimulacionTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc468;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.dto.servicios.SubCrc468;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SimulacionManager;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.struts.forms.SimulacionForm;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * STRUTS BASED CLASS
 * Clase derivada del framework Struts. Realiza el calculo de los montos simulados, de acuerdo a los parametros
 * establecidos en el formulario.
 */
public class SimulacionAction extends Action {
    private static Logger logger = LogManager.getLogger();
	/**
	 * @see org.apache.struts.action.Action#execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
	 */
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();
		SimulacionForm f = (SimulacionForm) form;
		HttpSession sesion = request.getSession();
		SimulacionManager mgr = FactoryManager.getInstance()
					.getSimulacionManager();
		SolicitudManager solicitudManager = FactoryManager.getInstance()
		.getSolicitudManager();
		Collection mensajes = null;
		try {			
			// Declaramos la salida por error 
			forward = mapping.findForward("error");
			UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
			SubCrc414 perfil = (SubCrc414) sesion.getAttribute("perfil");
			// Stays at the current date for the pensionado actions; only the two afiliado actions
			// overwrite it with the form's date.
			Calendar fechaIngresoEmpresa = Calendar.getInstance();
			Calendar fechaNacimiento = Calendar.getInstance();
			// Calendar months are zero-based, so a form month of 3 becomes 2; the time of day
			// stays that of the current instant.
			fechaNacimiento.set(f.getFechaNacimientoAno(),f.getFechaNacimientoMes()-1,f.getFechaNacimientoDia());
			long montoTotalVigente = 0l;
			long montoRepactar = 0l;
			long montoDescontar = 0l;
			long sumaCuotasCreditosNoRepactados = 0l;
			int nCreditosSeleccionados = 0;
			// When "sinCreditoRepactar" is present, all five amounts stay 0 and are passed on as
			// zeros.
			if (sesion.getAttribute("sinCreditoRepactar") == null){
				int tipoAfiliado = perfil.getTipoAfiliado();
				Date hoy = new Date();
				// Los montos consideran los créditos marcados para repactación
				montoTotalVigente = mgr.montoTotalVigente(usuario,tipoAfiliado, hoy);
				montoRepactar = mgr.calculaMontoRepactar(f.getMarcado(),usuario,tipoAfiliado, hoy);
				montoDescontar = mgr.calculaMontoDescontar(f.getMarcado(),usuario,tipoAfiliado, hoy);
				sumaCuotasCreditosNoRepactados = mgr.calculaSumaCuotaNoRepactar(f.getMarcado(),usuario,tipoAfiliado, hoy);
				nCreditosSeleccionados = mgr.getCantidadCreditosSeleccionadosParaRepactar(f.getMarcado(),usuario,tipoAfiliado, hoy);
				logger.finest( new StringBuffer("montoTotalVigente = ").append(montoTotalVigente).toString());
				logger.finest( new StringBuffer("montoRepactar = ").append(montoRepactar).toString());
				logger.finest( new StringBuffer("montoDescontar = ").append(montoDescontar).toString());
				logger.finest( new StringBuffer("sumaCuotasCreditosNoRepactados = ").append(sumaCuotasCreditosNoRepactados).toString());
				logger.finest( new StringBuffer("nCreditosSeleccionados = ").append(nCreditosSeleccionados).toString());
			}
				switch (f.getAccion()) {
					case Constantes.ACCION_SIMULA_AFILIADO:
								forward = mapping.findForward("recalcular_afiliado");
								fechaIngresoEmpresa.set(f.getFechaIngresoEmpresaAno(),f.getFechaIngresoEmpresaMes()-1,f.getFechaIngresoEmpresaDia());
								break;
					case Constantes.ACCION_SIMULA_PENSIONADO:
								forward = mapping.findForward("recalcular_pensionado");
								break;
					case Constantes.ACCION_SOLICITA_PENSIONADO:
						if (sesion.getAttribute("comunaCiudad")==null){
							sesion.setAttribute("comunaCiudad", solicitudManager.getComunaCiudad());}														            
								// Ciudad y Comuna para poblar listas
								forward = mapping.findForward("solicitud_pensionado");
								break;
					case Constantes.ACCION_SOLICITA_AFILIADO:
							    if (sesion.getAttribute("comunaCiudad")==null){
						        sesion.setAttribute("comunaCiudad", solicitudManager.getComunaCiudad());}														 
								forward = mapping.findForward("solicitud_afiliado");
								fechaIngresoEmpresa.set(f.getFechaIngresoEmpresaAno(),f.getFechaIngresoEmpresaMes()-1,f.getFechaIngresoEmpresaDia());
								break;
					default:
						// The rest of the method still runs, but this error makes the final check
						// invalidate the session and return "failure".
						errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.exception","Problemas en la aplicación"));
						montoRepactar = 0l;
						montoDescontar = 0l;
						forward = mapping.findForward("error");
						break;
				} 					
			Crc468 srv468 = null;
			srv468 = (Crc468) sesion.getAttribute("Crc468");
			
			// Cached in the session, so later simulations in the same session skip the MQ query;
			// an MQException reaches the outer catch.
			if (srv468 == null){
			    try {
			        MQDao mq = FactoryDao.getInstance().getMQDao();
			        srv468 = mq.oficinasCaja();
			        sesion.setAttribute("Crc468", srv468);
			    } catch(MQException e) {
			        throw e;
			    }
			}
			
			SubCrc468 oficina = null;
			for(Iterator it = srv468.getOficinas().iterator(); it.hasNext(); ) {
			    SubCrc468 paso = (SubCrc468) it.next();
			    
			    // If no office code matches the form's office, oficina stays null and null is
			    // passed to the manager.
			    if (paso.getCodigoOficina() == f.getOficina()) {
			        oficina = paso;
			        break;
			    }
			}
			ResultadosSimulacionTO results = mgr.getResultadosSimulacion(
			usuario.getRut(), 
			perfil.getRutEmpresa(),
			f.getAccion(),
			f.getMontoSolicitado(),
			f.getCantCuotas(),			
			fechaNacimiento,
			fechaIngresoEmpresa,
			f.getBSeguroCesantia(),
			f.getBSeguroDesgravamen(),
			f.getBSeguroVida(),					
			montoDescontar,
			f.getRemuneracionLiquida(),
			perfil,
			new Date(), // hoy
			sumaCuotasCreditosNoRepactados,
			nCreditosSeleccionados,
			f.getMarcado(),
			f.getTipoRenta(),
            f.getBServicioTeleasistencia(),
            oficina,				
            montoRepactar,
            montoTotalVigente
			);
			// When the results make unemployment insurance mandatory, the form is switched to
			// selected even if the user left it unchecked.
			if(results.isObligatoriedadSeguroCesantia()){
				if(!f.getBSeguroCesantia()){
					f.setSeguroCesantia("S");
					f.setBSeguroCesantia(true);
					}						
			}
			/*La simulación calcula las CRC 430 y 449,
			que se guardan en la sesión para no volver a hacer las consultas a MQ*/
			sesion.setAttribute("Crc430",results.getCrc430());
			sesion.setAttribute("Crc449",results.getCrc449());
			// Results keep their own marcado value when no credits are marked.
			if (f.getMarcado() != null && f.getMarcado().length > 0) {   
				results.setMarcado(f.getMarcado());
            }
			sesion.setAttribute("results",results);

			// Clears any application form left from an earlier request before a new application
			// starts.
			sesion.setAttribute("solicitudForm",null);
			if (f.getAccion()==Constantes.ACCION_SOLICITA_AFILIADO||f.getAccion()==Constantes.ACCION_SOLICITA_PENSIONADO){
				// Control de la simulación basado en CRC 430 y capacidad de endeudamiento
				mensajes = null;
				// Reads back the CRC 430 data that the results just stored in the session.
				Crc430 srvSituacionEmpresa = (Crc430) sesion.getAttribute("Crc430");
				mensajes = mgr.getControlSimulacion(	
						usuario.getRut(),
						perfil,
						f.getMontoSolicitado(),
						f.getCantCuotas(),			
						fechaNacimiento,
						fechaIngresoEmpresa,
						montoRepactar,							
						montoTotalVigente,
						f.getRemuneracionLiquida(),
						results.getFechaColocacion(),
						results.getSumaMontoCreditoVigente(),
						results.getMontoMaxCuota(),
						results.getValorCuota(),
						results.getLiquidoPago(),
						results.getTipoTrabajador(),
						f.getMarcado(),
						f.getBSeguroVida(), 
						results.getSumaCuotaCreditoVigente(), 
						srvSituacionEmpresa,
						usuario,
						results.getCreditosARepactar(),
						f.getTipoRenta(),
						f.getOficina()
						);
				// Stored for every application action, whether or not the control returns
				// messages.
				sesion.setAttribute("capacidad", 
						mgr.getCapacidadEndeudamiento(
						perfil,
						f.getMontoSolicitado(),
						f.getCantCuotas(),			
						fechaIngresoEmpresa,
						montoRepactar,						
						f.getRemuneracionLiquida(),
						results.getFechaColocacion(),
						results.getSumaMontoCreditoVigente(),
						results.getTipoTrabajador(),
						srvSituacionEmpresa,
						usuario.getRut(),
						f.getTipoRenta(),
						f.getOficina()
						));
					// Only a non-empty message list changes the forward. The afiliado type goes to
					// "control_afiliado" and any other type to "control_pensionado". Otherwise the
					// forward chosen by the switch stays.
					if (mensajes.size()!=0){
						if (perfil.getTipoAfiliado()==Constantes.TIPO_USUARIO_AFILIADO)
							forward = mapping.findForward("control_afiliado");
						else
							forward = mapping.findForward("control_pensionado");
						sesion.setAttribute("mensajes", mensajes);}
			}
		} catch (Exception e) {
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(
							"error.exception",
							"SISTEMA NO DISPONIBLE EN ESTE INSTANTE. POR FAVOR, REINTENTE MÁS TARDE."));
			e.printStackTrace();
		}
		// Errors come from the default case or the catch, and invalidating the session makes the
		// user log in again.
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
			//salimos a login 
			sesion.setAttribute("usuario", null);
            sesion.invalidate();            
			forward = mapping.findForward("failure");
		}
		return forward;
	}
}
