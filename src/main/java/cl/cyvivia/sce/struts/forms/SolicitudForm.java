/*
 * Struts form bean for a request page that carries the applicant's address, contact data, civil
 * status and sex, the leasing or bank account choices and the details of up to two guarantors.
 * Struts calls reset before it fills the fields from request parameters. reset reads "usuario",
 * "perfil" and "capacidad" from the session, sets cantAvales, and caches lookup lists and combos
 * in the session for the page to render. Lists are fetched through SolicitudManager only when the
 * session lacks them, while the three combos are rebuilt on every call. validate reports nothing,
 * and the remaining members are plain accessors.
 */
package cl.cyvivia.sce.struts.forms;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Combos;
import cl.cyvivia.sce.dto.servicios.Crc433;
import cl.cyvivia.sce.dto.servicios.Crc434;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SolicitudManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SolicitudForm extends ActionForm {

	// datos emp. lic.
	private int accion; 					// Código de la acción en esta página
	private int imprimir; 					// Flag de habilitación para imprimir
	private String callePasajeAvenida; 	// Parte de la dirección
	private String sectorVillaPoblacion;
	private String ciudad; 				// Ciudad
	private String deptoBlock; 			// Departamento o block
	private String comuna; 				// Código
	private String comunaDesc; 			// Descripción
	private String email;
	private String fonoParticular;
	private String fonoCelular;
	private String fonoComercial;
	private String estadoCivil;
	private char sexo; 					// M = Masculino, F = Femenino     
	
	
	// datos leasing
	private String depositoCuenta;
	private String tipoCuenta;
	private String nombreInstitucion;
	/**
	 * Starts as an empty array so getNumeroCuenta returns a non-null array until setNumeroCuenta
	 * replaces it, possibly with null.
	 */
	private String[] numeroCuenta = new String[0];		// Números de cuentas leasing
	private String nroCuentaBancaria; 
	private String tipoContrato;

	/**
	 * Set only by reset, and only for profiles whose tipoAfiliado equals TIPO_USUARIO_AFILIADO;
	 * for other profiles reset leaves the current value, which is 0 on a new instance.
	 */
	private int cantAvales; 				// Cantidad de avales explicitos necesarios para el afiliado

	// Campos correspondientes a datos de los avales
	private String rutAval1;
	private String nombreAval1;
	private String callePasajeAvenidaAval1;
	private String deptoBlockAval1;
	private String sectorVillaPoblacionAval1;
	private String comunaAval1;
	private String comunaDescAval1;
	private String ciudadAval1;
	/**
	 * Kept as an int, unlike the String phone fields, so any leading zeros in the entered number
	 * are lost.
	 */
	private int fonoParticularAval1;
	
	private String fonoCelularAval1;
	
	private String emailAval1;
	private String cargoEmpresaAval1;
	
	private String rutAval2;
	private String nombreAval2;
	private String callePasajeAvenidaAval2;
	private String deptoBlockAval2;
	private String sectorVillaPoblacionAval2;
	private String comunaAval2;						// Código
	private String comunaDescAval2;
	private String ciudadAval2;
	/**
	 * Also an int, so leading zeros are lost here too.
	 */
	private int fonoParticularAval2;
	
	private String fonoCelularAval2;
	
	private String emailAval2;
	private String cargoEmpresaAval2;

	
	
	/**
	 * The session must hold "perfil", and also "usuario" whenever "cuentas" is not yet cached; a
	 * missing one raises NullPointerException. Lookup failures (MQException) are printed and
	 * stored as null instead of propagating, so the page still renders.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// One manager instance serves every lookup made in this call.
		SolicitudManager mgr= FactoryManager.getInstance().getSolicitudManager();
		HttpSession sesion = request.getSession();
		
		UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
		SubCrc414 perfil = (SubCrc414) sesion.getAttribute("perfil");
		
		// Cargamos cantidad de avales necesarios
		if (perfil.getTipoAfiliado()==Constantes.TIPO_USUARIO_AFILIADO){
			// getTipoEmpresa must be non-null here, because equals is called on it.
			if (perfil.getTipoEmpresa().equals(Constantes.TIPO_EMPRESA_LOCOMOCION)){ // Es lic.
				// "capacidad" must be a Crc434 in this branch and a Crc433 in the other; any other
				// type throws ClassCastException.
				Crc434 srv = (Crc434) sesion.getAttribute("capacidad");			
				cantAvales = srv.getRequisitoAvales();
			}
			else{ 			  	// No es lic.
				Crc433 srv = (Crc433) sesion.getAttribute("capacidad");			
				cantAvales = srv.getRequisitoAvales();
			}
		}
		
		// lista	
		Collection comuna = (Collection)sesion.getAttribute("comunaCiudad");
		// An empty list is treated like a missing one and fetched again; after a failure null is
		// stored, so the next reset retries.
		if ((comuna==null) || (comuna.size()==0)){			// Si no está en la sesión
			try{
				sesion.setAttribute ("comunaCiudad", mgr.getComunaCiudad());
			}catch (MQException e){
				sesion.setAttribute ("comunaCiudad", null);
				e.printStackTrace();
			}
		}

		// lista
		Collection cuentas =null;
		// Both lookups share one try: if getCuentasLeasing throws, the institutions lookup is
		// skipped and institucionesFinancieras is set to null, while "cuentas" is left unset for
		// this call.
		try {
			cuentas = (Collection)sesion.getAttribute("cuentas");
			// Only null triggers a fetch; because an empty result is stored as null below, a user
			// with no leasing accounts is queried again on each reset.
			if (cuentas==null){				// Si no está en la sesión
				cuentas =mgr.getCuentasLeasing(usuario.getRut());
				if ((cuentas!=null)&&(cuentas.size() != 0))	// Si existen cuentas para este usuario
					sesion.setAttribute ("cuentas", cuentas);
				else
					sesion.setAttribute ("cuentas", null);
			}
			
			// Fetched once per session; after the catch stores null it is fetched again on the
			// next reset.
			if (sesion.getAttribute("institucionesFinancieras") == null){
				sesion.setAttribute("institucionesFinancieras", 
									mgr.getInstitucionesFinancieras());
			}
		} catch (MQException e1) {
			sesion.setAttribute ("institucionesFinancieras", null);
			e1.printStackTrace();
		}
		
		// Rebuilt on each call, unlike the cached lists above.
		sesion.setAttribute ("estadoCivil", new Combos(Constantes.ESTADO_CIVIL_C));

		// Uses the local list: a user with two leasing accounts gets TIPO_CUENTA_C, while no
		// accounts or a failed lookup leaves cuentas null and selects TIPO_CUENTA_C_SINLEASING.
		if (cuentas != null && cuentas.size()>0 )
			sesion.setAttribute ("tipoCuenta", new Combos(Constantes.TIPO_CUENTA_C));
		else
			sesion.setAttribute("tipoCuenta", new Combos(Constantes.TIPO_CUENTA_C_SINLEASING));
			
		
		sesion.setAttribute("tipoContrato", new Combos(Constantes.TIPO_CONTRATO_C));

	}

	
	/**
	 * Always returns an empty ActionErrors, so no field is rejected at this stage.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		ActionErrors errors = new ActionErrors();
		return errors;
	}
		
		
// Getter y setter

	public String getCallePasajeAvenida() {
		return callePasajeAvenida;
	}

	public String getComuna() {
		return comuna;
	}

	public String getDeptoBlock() {
		return deptoBlock;
	}

	public String getEmail() {
		return email;
	}

	public String getEstadoCivil() {
		return estadoCivil;
	}

	public String getFonoCelular() {
		return fonoCelular;
	}

	public String getFonoComercial() {
		return fonoComercial;
	}

	public String getFonoParticular() {
		return fonoParticular;
	}

	public String getNombreInstitucion() {
		return nombreInstitucion;
	}

	public String getSectorVillaPoblacion() {
		return sectorVillaPoblacion;
	}

	public char getSexo() {
		return sexo;
	}

	public String getTipoContrato() {
		return tipoContrato;
	}

	public String getTipoCuenta() {
		return tipoCuenta;
	}

	public void setCallePasajeAvenida(String string) {
		callePasajeAvenida = string;
	}

	public void setComuna(String string) {
		comuna = string;
	}

	public void setDeptoBlock(String string) {
		deptoBlock = string;
	}

	public void setEmail(String string) {
		email = string;
	}

	public void setEstadoCivil(String string) {
		estadoCivil = string;
	}

	public void setFonoCelular(String string) {
		fonoCelular = string;
	}

	public void setFonoComercial(String string) {
		fonoComercial = string;
	}

	public void setFonoParticular(String string) {
		fonoParticular = string;
	}

	public void setNombreInstitucion(String string) {
		nombreInstitucion = string;
	}

	public void setSectorVillaPoblacion(String string) {
		sectorVillaPoblacion = string;
	}

	public void setSexo(char c) {
		sexo = c;
	}

	public void setTipoContrato(String string) {
		tipoContrato = string;
	}

	public void setTipoCuenta(String string) {
		tipoCuenta = string;
	}

	public String getCiudad() {
		return ciudad;
	}

	public void setCiudad(String string) {
		ciudad = string;
	}

	public int getAccion() {
		return accion;
	}

	public void setAccion(int i) {
		accion = i;
	}

	public String getCallePasajeAvenidaAval1() {
		return callePasajeAvenidaAval1;
	}

	public String getCallePasajeAvenidaAval2() {
		return callePasajeAvenidaAval2;
	}

	public String getCargoEmpresaAval1() {
		return cargoEmpresaAval1;
	}

	public String getCargoEmpresaAval2() {
		return cargoEmpresaAval2;
	}

	public String getCiudadAval1() {
		return ciudadAval1;
	}

	public String getCiudadAval2() {
		return ciudadAval2;
	}

	public String getComunaAval1() {
		return comunaAval1;
	}

	public String getComunaAval2() {
		return comunaAval2;
	}

	public String getDeptoBlockAval1() {
		return deptoBlockAval1;
	}

	public String getDeptoBlockAval2() {
		return deptoBlockAval2;
	}

	public String getEmailAval1() {
		return emailAval1;
	}

	public String getEmailAval2() {
		return emailAval2;
	}

	public int getFonoParticularAval1() {
		return fonoParticularAval1;
	}

	public int getFonoParticularAval2() {
		return fonoParticularAval2;
	}

	public String getSectorVillaPoblacionAval1() {
		return sectorVillaPoblacionAval1;
	}

	public String getSectorVillaPoblacionAval2() {
		return sectorVillaPoblacionAval2;
	}

	public void setCallePasajeAvenidaAval1(String string) {
		callePasajeAvenidaAval1 = string;
	}

	public void setCallePasajeAvenidaAval2(String string) {
		callePasajeAvenidaAval2 = string;
	}

	public void setCargoEmpresaAval1(String string) {
		cargoEmpresaAval1 = string;
	}

	public void setCargoEmpresaAval2(String string) {
		cargoEmpresaAval2 = string;
	}

	public void setCiudadAval1(String string) {
		ciudadAval1 = string;
	}

	public void setCiudadAval2(String string) {
		ciudadAval2 = string;
	}

	public void setComunaAval1(String string) {
		comunaAval1 = string;
	}

	public void setComunaAval2(String string) {
		comunaAval2 = string;
	}

	public void setDeptoBlockAval1(String string) {
		deptoBlockAval1 = string;
	}

	public void setDeptoBlockAval2(String string) {
		deptoBlockAval2 = string;
	}

	public void setEmailAval1(String string) {
		emailAval1 = string;
	}

	public void setEmailAval2(String string) {
		emailAval2 = string;
	}

	public void setFonoParticularAval1(int i) {
		fonoParticularAval1 = i;
	}

	public void setFonoParticularAval2(int i) {
		fonoParticularAval2 = i;
	}

	public void setSectorVillaPoblacionAval1(String string) {
		sectorVillaPoblacionAval1 = string;
	}

	public void setSectorVillaPoblacionAval2(String string) {
		sectorVillaPoblacionAval2 = string;
	}

	public void setCantAvales(int i) {
		cantAvales = i;
	}

	public int getCantAvales() {
		return cantAvales;
	}
	
	
	public String getComunaDesc() {
		return comunaDesc;
	}

	public String getComunaDescAval1() {
		return comunaDescAval1;
	}

	public String getComunaDescAval2() {
		return comunaDescAval2;
	}

	public void setComunaDesc(String comunaDesc) {
		this.comunaDesc = comunaDesc;
	}

	public void setComunaDescAval1(String comunaDescAval1) {
		this.comunaDescAval1 = comunaDescAval1;
	}

	public void setComunaDescAval2(String comunaDescAval2) {
		this.comunaDescAval2 = comunaDescAval2;
	}

	/**
	 * Stores the given array reference as is; a multi-valued "numeroCuenta" request parameter
	 * arrives here as one array.
	 */
	public void setNumeroCuenta(String [] i) {
		numeroCuenta = i;
	}

	public String [] getNumeroCuenta() {
		return numeroCuenta;
	}
	
	public String getDepositoCuenta() {
		return depositoCuenta;
	}

	public void setDepositoCuenta(String depositoCuenta) {
		this.depositoCuenta = depositoCuenta;
	}

	public String getRutAval1() {
		return rutAval1;
	}
	
	/**
	 * Returns the stored value unchanged, the same as getRutAval1; no formatting is applied.
	 */
	public String getFormattedRutAval1() {
		return getRutAval1();
	}
	

	public String getRutAval2() {
		return rutAval2;
	}

	/**
	 * Same as getRutAval2, with no formatting applied.
	 */
	public String getFormattedRutAval2() {
		return getRutAval2();
	}


	public void setRutAval1(String rutAval1) {
		this.rutAval1 = rutAval1;
	}

	public void setRutAval2(String rutAval2) {
		this.rutAval2 = rutAval2;
	}

	/**
	 * @return the fonoCelularAval1
	 */
	public String getFonoCelularAval1() {
		return fonoCelularAval1;
	}

	/**
	 * @return the fonoCelularAval2
	 */
	public String getFonoCelularAval2() {
		return fonoCelularAval2;
	}

	/**
	 * @param fonoCelularAval1 the fonoCelularAval1 to set
	 */
	public void setFonoCelularAval1(String fonoCelularAval1) {
		this.fonoCelularAval1 = fonoCelularAval1;
	}

	/**
	 * @param fonoCelularAval2 the fonoCelularAval2 to set
	 */
	public void setFonoCelularAval2(String fonoCelularAval2) {
		this.fonoCelularAval2 = fonoCelularAval2;
	}

	
	public int getImprimir()
	{
		return imprimir;
	}

	public void setImprimir(int i)
	{
		imprimir = i;
	}
	
	
	/**
	 * @return the nombreAval1
	 */
	public String getNombreAval1() {
		return nombreAval1;
	}

	/**
	 * @return the nombreAval2
	 */
	public String getNombreAval2() {
		return nombreAval2;
	}

	/**
	 * @param nombreAval1 the nombreAval1 to set
	 */
	public void setNombreAval1(String nombreAval1) {
		this.nombreAval1 = nombreAval1;
	}

	/**
	 * @param nombreAval2 the nombreAval2 to set
	 */
	public void setNombreAval2(String nombreAval2) {
		this.nombreAval2 = nombreAval2;
	}
	
	
	public String getNroCuentaBancaria() {
		return nroCuentaBancaria;
	}

	public void setNroCuentaBancaria(String nroCuentaBancaria) {
		this.nroCuentaBancaria = nroCuentaBancaria;
	}

}
