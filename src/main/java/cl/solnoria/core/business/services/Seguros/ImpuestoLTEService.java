/*
 * Contract for computing the LTE tax amount from a taxable amount and two dates, failing with
 * ImpuestoLTEBusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.util.AbsoluteDate;

public interface ImpuestoLTEService extends BusinessService {

  public long calcularImpuestoLTE(long montoImponible, AbsoluteDate colocacion, AbsoluteDate vencimiento) throws ImpuestoLTEBusinessException;
}
