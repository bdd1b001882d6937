/*
 * Contract for computing a desgravamen insurance amount from placement and end dates, credit
 * amount, balance owed, credit type, edad, renta and a further type code.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.util.AbsoluteDate;

public interface SeguroDesgravamenService extends BusinessService {

  public long calcularMonto(AbsoluteDate fecha_colocacion, AbsoluteDate fecha_termino, long monto_credito, long saldo_adeudado, int tipo_credito, int edad, int renta, int tipo)
      throws SeguroDesgravamenBusinessException;
}
