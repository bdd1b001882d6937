/*
 * Puts two backend resources behind the service contract: slot 0 serves the lookup by Rut and slot
 * 1 computes an amount from two dates. Both are obtained in the constructor, which fails as a
 * whole if either one is missing. Each call builds a parameter string with Picture, executes it
 * and parses the reply field by field.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.TO.CreditoId;
import cl.solnoria.core.business.TO.SeguroTO;
import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Picture;
import cl.cyvivia.sce.util.Rut;
import cl.solnoria.core.util.logging.LogManager;

import java.util.logging.Logger;

public class SeguroVidaServiceImpl
	extends BaseAS400BusinessService
	implements SeguroVidaService
{

	private static Logger logger = LogManager.getLogger();

	private static final String RESOURCE_GET_SEGURO_VIDA = "CRC404";
	private static final String RESOURCE_CALCULAR_SEGURO_VIDA = "CRC406";

	/**
	 * Indexed by position, with 0 used by getSeguro and 1 by calcularMonto; the order of the
	 * assignments in the constructor fixes this.
	 */
	private EISResource[] resSeguroVida;

	/**
	 * Constructor.
	 */
	public SeguroVidaServiceImpl() throws SeguroVidaBusinessException
	{
		super("Seguro de Vida", "1.0", new AbsoluteDate("01/06/2006"));
		resSeguroVida = new EISResource[2];
		try {
			resSeguroVida[0] = getEISResource(RESOURCE_GET_SEGURO_VIDA);
			resSeguroVida[1] = getEISResource(RESOURCE_CALCULAR_SEGURO_VIDA);
		}
		catch(EISException e) {
			logger.severe(">< "+e.getMessage());
			throw new SeguroVidaBusinessException("Cannot initialize.");
		}
		logger.info(getDescription()+" was started successfully.");
	}


	public long calcularMonto(AbsoluteDate colocacion, AbsoluteDate ultimoVencimiento)
		throws SeguroVidaBusinessException
	{
		try {
			Picture p = new Picture();
			String prm =
				p.D(colocacion)
					+ p.D(ultimoVencimiento);
			String ret = execute(resSeguroVida[1], prm, 12);
			p.setText(ret);
			return p.parseN(12);
		}catch(EISException e) {
			logger.severe(">< "+e.getMessage());
			throw new SeguroVidaBusinessException("Cannot execute 'getMonto'.");
		}
	}


	public SeguroTO getSeguro(Rut rut) throws SeguroVidaBusinessException 
	{
		try {
			Picture p = new Picture();
			String prm = p.N(rut.getRut(),9);
			// A null result, not an exception, signals that nothing was found, so callers must
			// test the returned value.
			String[] ret = executeWithControl(resSeguroVida[0], prm, 3, 28);
			// control flag '1' means no insurance found
			if(ret[CONTROL].charAt(FLAG_3)=='1')
				return null;
			p.setText(ret[OUTPUT]);
			// The parse calls read consecutive fields, so their order (3-wide number, 9-wide
			// number, two dates) mirrors the reply layout. The two numbers form the CreditoId and
			// the dates fill the DESDE and HASTA slots.
			CreditoId cID = new CreditoId((int)p.parseN(3), (int)p.parseN(9));
			SeguroTO st = new SeguroTO();
			st.setRut(rut);
			st.setCredito(cID);
			st.setTipo(SeguroTO.SEGURO_VIDA);
			AbsoluteDate cobertura[] = new AbsoluteDate[2];
			cobertura[SeguroTO.DESDE] = p.parseD();
			cobertura[SeguroTO.HASTA] = p.parseD();
			st.setCobertura(cobertura);
			return st;
		}catch(EISException e) {
			logger.severe(">< "+e.getMessage());
			throw new SeguroVidaBusinessException("Cannot execute 'getSeguro'.");
		}
	}

}
