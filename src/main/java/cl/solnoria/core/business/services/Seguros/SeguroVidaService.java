/*
 * Contract for looking up one insurance record by Rut and for computing an amount from two dates;
 * both operations report failures as SeguroVidaBusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.business.TO.SeguroTO;
import cl.solnoria.core.util.AbsoluteDate;
import cl.cyvivia.sce.util.Rut;

public interface SeguroVidaService extends BusinessService 
{
	/**
	 * Retorna un objeto <code>SeguroTO</code>.
	 */
	SeguroTO getSeguro(Rut rut) throws SeguroVidaBusinessException;
	
	/**
	 * Calcula el monto del seguro.
	 */
	long calcularMonto(AbsoluteDate colocacion, AbsoluteDate ultimoVencimiento) throws SeguroVidaBusinessException;
	
}
