/*
 * Computes the LTE tax by sending one fixed-width request to a single EIS resource resolved in the
 * constructor. The request is the taxable amount as 12 digits followed by two dates in Picture's
 * date format, and the reply is read back as a 12-digit number.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Picture;
import cl.solnoria.core.util.logging.LogManager;

import java.util.logging.Logger;

public class ImpuestoLTEServiceImpl extends BaseAS400BusinessService implements ImpuestoLTEService {

  /** Manager del logger. */
  private static Logger logger = LogManager.getLogger();

  private static final String RESOURCE_IMPUESTO_LTE = "CRC405";
  private EISResource resImpuestoLTE;

  public ImpuestoLTEServiceImpl() throws ImpuestoLTEBusinessException {
    super("Impuesto LTE", "1.0", new AbsoluteDate("01/06/2006"));
    try {
      resImpuestoLTE = getEISResource(RESOURCE_IMPUESTO_LTE);
    } catch (EISException e) {
      logger.severe(">< " + e.getMessage());
      throw new ImpuestoLTEBusinessException("Cannot initialize.");
    }
    logger.info(getDescription() + " was started successfully.");
  }

  public long calcularImpuestoLTE(long montoImponible, AbsoluteDate colocacion, AbsoluteDate ultimoVencimiento) throws ImpuestoLTEBusinessException {
    try {
      //
      // Input buffer.
      Picture picture = new Picture();
      // The leading empty string makes the expression concatenate the three formatted fields in
      // order: amount, placement date, then last due date.
      String input = "" + picture.N(montoImponible, 12) + picture.D(colocacion) + picture.D(ultimoVencimiento);
      //
      // Execute resource.
      String output = execute(resImpuestoLTE, input, 12);
      //
      // Output buffer.
      picture.setText(output);
      long impuestoLTE = picture.parseN(12);
      //
      return impuestoLTE;
    } catch (EISException e) {
      logger.severe(">< " + e.getMessage());
      throw new ImpuestoLTEBusinessException("Cannot execute 'calcularImpuestoLTE'.");
    }
  }

}
