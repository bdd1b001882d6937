/*
 * Runs a manual smoke test against the MQ-backed data access object: it builds fixed sample
 * parameters, calls one service method after another, and prints an "OK!" line or a stack trace
 * for each. Every call sits in its own try block that catches only MQException, so a failed
 * service is reported and the run moves on to the next one. Runtime exceptions are not caught and
 * would end the whole run. The shared locals are read by later calls, and some are reassigned near
 * the end, so the order of the blocks matters.
 */
package cl.cyvivia.sce.test;

import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.servicios.Crc403;
import cl.cyvivia.sce.dto.servicios.Crc413;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.Crc419;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc441;
import cl.cyvivia.sce.dto.servicios.Crc444;
import cl.cyvivia.sce.dto.servicios.Crc449;
import cl.cyvivia.sce.dto.servicios.SubCrc403;
import cl.cyvivia.sce.dto.servicios.SubCrc444;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Holds no state; everything lives in locals of main plus the static date helper.
 */
public class PruebaServiciosMQ {

	
	/**
	 * Takes no arguments. Results go to standard output and failures to standard error through
	 * printStackTrace.
	 */
	public static void main(String[] args) {
		// Generación de los parámetros de los servicios
				
		int oficina = 1;
		int nomina = 1;
		int edad = 28;
		// getDate returns null when a string does not match dd/MM/yyyy, so a bad literal here
		// would pass null into the services below instead of failing at this point.
		Date fechaNac = getDate("01/01/2003");
		Date fecha = getDate("29/04/2005");
		Date fecha1 = getDate("01/01/2005");
		Date tomorrow = getDate("31/12/2004");
		// This reference serves every call after the first. The separate mq reference obtained
		// below is used only for the opening getDatosAfiliado call.
		MQDao dao = FactoryDao.getInstance().getMQDao();

		//Parámetros para test
		int rut = 7836778;
		int rutEmpresa = 70016160;
		int codigoComuna = 13;
		int monto = 500000;
		long monto1 = 500000;
		String tipoRenta = "F";
		int tipoTrabajador = 1;
		int plazo = 12;
		float tasa = 1.451f;
		int cuotas = 3;
		

		MQDao mq = FactoryDao.getInstance().getMQDao();
		Crc414 svc = null;
		try {
			// The two catch blocks print only a short marker and drop the exception. On failure
			// svc stays null, and nothing later in main reads it.
			svc = mq.getDatosAfiliado(2);
		} catch (MQResultException e) {
			System.out.println("result_exception");
		} catch (MQException e) {
			System.out.println("exception");
		}

		// Servicios Reales

		try {		//fecha 29/04/2005
			dao.getValorUF(fecha);
			System.out.println("Crc400 OK!");
		} catch (MQException e4) {
			e4.printStackTrace();
		}

		//fecha 29/04/2005
		try {
            dao.getImpuestoLTE(monto, fecha, tomorrow);
		    System.out.println("Crc405 OK!");
		} catch (MQException e5) {
			e5.printStackTrace();
		}

		try {
			dao.getSeguroVida(fecha, tomorrow);
			System.out.println("Crc406 OK!");
		} catch (MQException e6) {
			e6.printStackTrace();
		}

		try {
			// Only MQException is caught. If the service returned null, the getFlag3 call would
			// throw a NullPointerException and end main.
			Crc419 srv = dao.getEndeudamientoAval(rut);
			System.out.println("Crc419 OK! " + srv.getFlag3());
		} catch (MQException e7) {
			e7.printStackTrace();
		}

		try {		//fecha 01/01/2005
			Date d1 = dao.getFechaUltimoVencimiento(fecha1, cuotas);
			System.out.println("Crc445 OK! día: " + d1);
			System.out.println(" ");
		} catch (MQException e9) {
			e9.printStackTrace();
		}

		System.out.println("//Obtiene comuna");
		try {
			String comuna = dao.getComunaDesc(324);
			System.out.println("OK! nombre:  " + comuna);
			System.out.println(" ");
		} catch (MQException e12) {
			e12.printStackTrace();
		}

		//Obtiene antiguedad
		System.out.println("//448 Obtiene antiguedad");
		// ant starts at 0 so the Crc434 and Crc433 calls further down still get a value when the
		// 448 call fails. In that case they run with zero months.
		int ant = 0;
		try {		//fecha inicio 29/04/2005 fecha fin 01/01/2005
			ant = dao.getAntiguedad(fecha, fecha1);
			System.out.println("Crc448 OK! meses:  " + ant);
			System.out.println(" ");
		} catch (MQException e14) {
			e14.printStackTrace();
		}

		//450 Obtiene edad
		int edad1 = 0;
		try {		//fecha 01/01/2003 fecha fin 01/01/2005
			edad1 = dao.getEdad(fechaNac, fecha1);
			System.out.println("//450 Obtiene edad");
			System.out.println("Crc450 OK! años:  " + edad1);
			System.out.println(" ");
		} catch (MQException e1) {
			e1.printStackTrace();
		}

		//Crc413 Obtiene edad
		try {
			Crc413 srv = dao.getEdadBis(fechaNac);
			System.out.println("//Crc413 Obtiene edad");
			System.out.println("Crc413 OK! años:  " + srv.getAnos());
			System.out.println(" ");
		} catch (MQException e14) {
			e14.printStackTrace();
		}

		/*
		 *  Pasos para obtención máximo endeudamiento posible
		 *  
		 *  449 Obtiene maximo endeudamiento posible
		 *  430 Obtiene la situación de la empresa (prime o normal), utilizado por el servicio anterior
		 *  403 Obtiene nominas empresa, utilizado por el servicio anterior para obtener la nomina
		 */
		System.out.println("//449  Obtiene maximo endeudamiento posible");
		//parámetros para 449
		String condicionAfiliado = "G";
		// ant1 is passed as the antiquity argument to 449 in place of the ant computed above, so
		// the 449 result does not depend on the 448 call.
		int ant1 = 1;
		int situacionEmpresa = 0;
		long renta = 1234567;
		try {
			// The three amounts mix types. monto (int) goes in as the requested amount, and monto1
			// (long) fills both the current amount and the argument after it.
			Crc449 srv = dao.getEndeudamiento(condicionAfiliado,
					situacionEmpresa, ant1, renta, tipoTrabajador, edad,
					rutEmpresa, rut, tipoRenta, plazo, monto,	//monto solicitado
					monto1,	//monto vigente
					monto1, oficina);
			System.out.println("Crc449 OK! ");
			System.out.println("MaxEndeudamientoSin: " + srv.getMaxEndeudamientoSin());
			System.out.println("EmpresaAvalaSin: " + srv.getEmpresaAvalaSin());
			System.out.println("MaxCuotasSin: " + srv.getMaxCuotasSin());
			System.out.println("MaxEndeudamientoCon1: " + srv.getMaxEndeudamientoCon1());
			System.out.println("EmpresaAvalaCon1: " + srv.getEmpresaAvalaCon1());
			System.out.println("MaxCuotasCon1: " + srv.getMaxCuotasCon1());
			System.out.println("MaxEndeudamientoCon2: " + srv.getMaxEndeudamientoCon2());
			System.out.println("EmpresaAvalaCon2: " + srv.getEmpresaAvalaCon2());
			System.out.println("MaxCuotasCon2: " + srv.getMaxCuotasCon2());
			System.out.println(" ");
		} catch (MQException e16) {
			e16.printStackTrace();
		}


		
		System.out.println("//430 Obtiene situacion de la empresa (prime o normal), utilizado por el 449");
		try {
			// Uses the same oficina, rutEmpresa and nomina values that the later standalone Crc430
			// call repeats, so both calls print results for the same company.
			Crc430 srv = dao.getSituacionEmpresa(oficina, rutEmpresa, nomina);
			System.out.println("Crc430 OK! ");
			System.out.println("sit-6:" + srv.getSit6());
			System.out.println(" ");
		} catch (MQException e18) {
			e18.printStackTrace();
		}

		System.out.println("//403 Obtiene nomina empresa, utilizado por el 430");
		try {
			Crc403 srv = dao.getNominasEmpresa(oficina, rutEmpresa);
			// The raw Iterator needs an explicit cast. A list element that is not a SubCrc403
			// would throw ClassCastException, which this catch does not handle.
			Iterator iter = srv.getNominas().iterator();
			while (iter.hasNext()) {				
				SubCrc403 subSrv = (SubCrc403) iter.next();
				System.out.println("Nombre Nómina: " + subSrv.getNombreNomina());
				System.out.println("Cod Nómina: " + subSrv.getCodigoNomina());
			}			
			System.out.println("Crc403 OK! ");
			System.out.println(" ");
		} catch (MQException e20) {
			e20.printStackTrace();
		}

		//434 valida condicion de prestamos para las empresas de locomocion
		System.out.println("//434 valida condicion de prestamos para las empresas de locomocion");
		try {
			// ant is the month count left by the 448 call, or 0 if that call failed.
			dao.validaCondicionesEmpresasLocomocion(1, 1, monto,
					monto, monto, monto, ant, cuotas);
			System.out.println("Crc434 OK!");
			System.out.println(" ");
		} catch (MQException e3) {
			e3.printStackTrace();
		}

		//433 valida condicion de prestamos para las empresas comerciales
		System.out.println("//433 valida condicion de prestamos para las empresas comerciales");
		try {
			dao.validaCondicionesEmpresasComerciales(1, monto1,
					monto1, monto1, monto1, ant,
					rutEmpresa, rut, tipoRenta, tipoTrabajador, plazo, oficina);
			System.out.println("Crc433 OK!");
			System.out.println(" ");
		} catch (MQException e2) {
			e2.printStackTrace();
		}
		
		// The placement date is the current moment, so Crc407 output changes from one run to the
		// next, while the first due date stays fixed.
		Date fechaColocacion = new Date();		
		Date fechaPrimerVencimiento = getDate("30/04/2006");
		
		try {
			// Both variants run in one try block, so if the call with last argument 1 throws, the
			// call with 2 is skipped and "Crc407 OK!" is not printed.
			dao.getSeguroDesgravamen(fechaColocacion,
					fechaPrimerVencimiento, 0, 0, cuotas, rutEmpresa,
					rut, 1);
			dao.getSeguroDesgravamen(fechaColocacion,
					fechaPrimerVencimiento, 0, 0, cuotas, rutEmpresa,
					rut, 2);
			System.out.println("Crc407 OK!");
		} catch (MQException e8) {
			e8.printStackTrace();
		}


		try {
			dao.getSeguroCesantia(monto, cuotas, 1);
			System.out.println("Crc408 OK!");
		} catch (MQException e10) {
			e10.printStackTrace();
		}
		try {
			dao.getTasaSolnoria(rutEmpresa, rut, fecha, monto, cuotas);
			System.out.println("Crc411 OK!");
		} catch (MQException e13) {
			e13.printStackTrace();
		}

		
		try {
			dao.getDatosAfiliado(rut);
			System.out.println("Crc414 OK!");
		} catch (MQException e17) {
			e17.printStackTrace();
		}

		try {
			// As with Crc407, both variants share one try, and a failure in the first skips the
			// second.
			dao.getPeriodoRepactacion(fecha, 1);
			dao.getPeriodoRepactacion(fecha, 2);
			System.out.println("Crc421 OK!");
		} catch (MQException e21) {
			e21.printStackTrace();
		}

		try {
			dao.getVencimientos(fecha, 1);
			dao.getVencimientos(fecha, 2);
			System.out.println("Crc425 OK!");
		} catch (MQException e25) {
			e25.printStackTrace();
		}

		try {
			dao.validaPrimerVencimiento(fecha, tomorrow, 1);
			dao.validaPrimerVencimiento(fecha, tomorrow, 2);
			System.out.println("Crc426 OK!");
		} catch (MQException e26) {
			e26.printStackTrace();
		}

		try {
			dao.validaCondicionesAsociados(rutEmpresa, monto, monto,
					monto, monto, cuotas, edad);
			System.out.println("Crc427 OK!");
		} catch (MQException e27) {
			e27.printStackTrace();
		}

		try {
			dao.getSituacionEmpresa(oficina, rutEmpresa, nomina);
			System.out.println("Crc430 OK!");
		} catch (MQException e30) {
			e30.printStackTrace();
		}

		try {
			dao.validaSolicitadoVSRepactado(monto, monto, monto,
					12345);
			System.out.println("Crc431 OK!");
		} catch (MQException e31) {
			e31.printStackTrace();
		}

		try {
			// Same service as the earlier Crc433 block, but with 0 as the first argument, a
			// literal antiquity of 3, and monto in place of monto1.
			dao.validaCondicionesEmpresasComerciales(0, monto,
					monto, monto, monto, 3, rutEmpresa, rut,
					tipoRenta, tipoTrabajador, plazo, oficina);
			System.out.println("Crc433 OK!");
		} catch (MQException e33) {
			e33.printStackTrace();
		}


		      
		try {
			// Repeats the earlier Crc434 call with second argument 2 and literal antiquity and
			// installment counts instead of ant and cuotas.
			dao.validaCondicionesEmpresasLocomocion(1, 2, monto,
					monto, monto, monto, 6, 12);
			System.out.println("Crc434 OK!");
		} catch (MQException e34) {
			e34.printStackTrace();
		}

		try {
			String tipoEmpresa = dao.getTipoEmpresa(rutEmpresa);
			System.out.println("Crc446 OK!" + tipoEmpresa);
		} catch (MQException e46) {
			e46.printStackTrace();
		}


		try {
			dao.getDiaHabilSiguiente(fecha);
			System.out.println("Crc440 OK!");
		} catch (MQException e40) {
			e40.printStackTrace();
		}

		
		try {
			Crc441 srv = dao.getFechaTerminoLicencia(rut);
			// The returned flag is discarded. The call only runs the getter before the end date is
			// printed.
			srv.getFlag3();
			System.out.println("Crc441 OK!: " + srv.getFechaTermino());
		} catch (MQException e41) {
			e41.printStackTrace();
		}

		try {
			dao.getCreditosRepactar(rut, fecha, 1);
			System.out.println("Crc435 OK!");
		} catch (MQException e35) {
			e35.printStackTrace();
		}

		try {
			dao.getInstitucionesFinancieras();
			System.out.println("Crc439 OK!");
		} catch (MQException e39) {
			e39.printStackTrace();
		}

		try {
			dao.getCuentasLeasing(rut);
			System.out.println("Crc442 OK!");
		} catch (MQException e42) {
			e42.printStackTrace();
		}


		try {
			dao.getComunaCiudad();
			System.out.println("Crc443 OK!");
		} catch (MQException e43) {
			e43.printStackTrace();
		}

		// From here on a second company, member and amount are used, so only Crc444, Crc436 and
		// the final Crc435 see these values. Earlier calls already ran with the first set, and
		// monto1 keeps its old amount.
		rutEmpresa = 61533000;
		rut = 1067435;
		monto = 1234567;


		try {
			// As with the nomina list above, a non-SubCrc444 element would make the cast below
			// throw outside the MQException handler.
			Crc444 srv = dao.getOpcionesCuotas(rutEmpresa, rut, fecha, tomorrow, monto, 1, 1, 1, 1, 0);
			
			Iterator iter = srv.getCuotasDistintosPlazos().iterator();
			while (iter.hasNext()) {				
				SubCrc444 subSvc = (SubCrc444) iter.next();
				System.out.println("Nro de cuota: " + subSvc.getCuotas());
				System.out.println("Valor cuota : " + subSvc.getValorCuota());
				System.out.println("Fecha cuota : " + subSvc.getVencimiento());				
			}
			System.out.println("Crc444 OK!");			
		} catch (MQException e44) {
			e44.printStackTrace();
		}
		
		try {
			dao.getBloqueoInterCajas(rut);
			System.out.println("Crc436 OK!");
		} catch (MQException e4) {
			e4.printStackTrace();
		}
		
		try {
			// Prints its label "Crc435 OK!" directly followed by the sum, with no separator. The
			// earlier getCreditosRepactar block prints the same label.
			long suma = dao.getSumaMontoCreditoVigente(rut, fecha, 1);
			System.out.println("Crc435 OK!"+suma);
		} catch (MQException e4) {
			e4.printStackTrace();
		}
	}
	
	/**
	 * Builds a new SimpleDateFormat on each call, so no formatter instance is shared. Parsing uses
	 * the default lenient mode and time zone, so a day such as 31 in a 30-day month rolls into the
	 * next month instead of failing.
	 */
	public static Date getDate(String value) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;
		try {
			date = df.parse(value);
		} catch (ParseException e) {
			// no hacer nada
		}
		// Returns null when parse throws ParseException. Callers never check for it.
		return date;
	}
}
