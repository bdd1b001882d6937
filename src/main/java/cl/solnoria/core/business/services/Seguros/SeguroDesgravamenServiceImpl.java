/*
 * Computes one amount by packing two dates, two amounts, a count, two Rut numbers and a type code
 * into a single parameter string. It runs that string through the resource obtained once in the
 * constructor and reads a 12-wide number back from the reply. Construction fails unless the
 * resource is found, so calcularMonto can rely on it.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Picture;
import cl.solnoria.core.util.logging.LogManager;

import java.util.logging.Logger;

public class SeguroDesgravamenServiceImpl
	extends BaseAS400BusinessService
	implements SeguroDesgravamenService
{

	private static Logger logger = LogManager.getLogger();

	private static final String RESOURCE_SEGURO_DESGRAVAMEN = "CRC407";
  
	private EISResource resSeguroDesgravamen;
  
	/**
	 * Constructor
	 */
	public SeguroDesgravamenServiceImpl() throws SeguroDesgravamenBusinessException 
	{
		super("Seguro de Desgravamen", "1.0", new AbsoluteDate("01/06/2006"));
		try {
			// If the lookup fails, no instance is created. Only the EISException's message is
			// logged, and the business exception thrown in its place carries no cause.
			resSeguroDesgravamen = getEISResource(RESOURCE_SEGURO_DESGRAVAMEN);
		} catch(EISException e) {
			logger.severe(">< "+e.getMessage());
			throw new SeguroDesgravamenBusinessException("Cannot initialize.");
		}
		logger.info(getDescription()+" was started successfully.");
	}

	public long calcularMonto(
		AbsoluteDate colocacion,
		AbsoluteDate primerVencimiento,
		long montoSD,
		long montoCuoton,
		int cuotas,
		int rutEmpresa,
		int rutDeudor,
		int tipoDeudor)
		throws SeguroDesgravamenBusinessException 
	{
		try {
			Picture p = new Picture();
			// Fields are concatenated in this fixed order with the widths given (12, 12, 3, 9, 9,
			// 1), so reordering or resizing any of them changes the string sent to execute.
			String prm =
				p.D(colocacion)
					+ p.D(primerVencimiento)
					+ p.N(montoSD, 12)
					+ p.N(montoCuoton, 12)
					+ p.N(cuotas, 3)
					+ p.N(rutEmpresa, 9)
					+ p.N(rutDeudor, 9)
					+ p.N(tipoDeudor, 1);
			// The 12 passed here matches the width parsed back by parseN(12); keep the two in
			// step.
			String ret = execute(resSeguroDesgravamen, prm, 12);
			p.setText(ret);
			return p.parseN(12);
		} catch(EISException e) {
			logger.severe(">< "+e.getMessage());
			throw new SeguroDesgravamenBusinessException("Cannot execute 'getMonto'.");
		}
	}

}
