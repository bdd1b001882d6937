/*
 * Contract for the unemployment insurance table: the factor and validity date for an insured type
 * and a term in months, and the premium computed from that factor.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.util.AbsoluteDate;

public interface SeguroCesantiaService extends BusinessService {

  public double getFactor(int tipoAsegurado, int plazo) throws SeguroCesantiaBusinessException;

  public int calcularMonto(int tipoAsegurado, long montoAsegurado, int plazo) throws SeguroCesantiaBusinessException;

  public AbsoluteDate getVigencia(int tipoAsegurado, int plazo) throws SeguroCesantiaBusinessException;
}
