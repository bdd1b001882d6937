package cl.solnoria.core.business.services.Generales;

public interface PisosMinimosAfiliadoService {

	/**
	 * Returns the piso minimo de credito for a credit of plazo cuotas.
	 */
	public float getPisoMinimoCredito(int plazo) throws GeneralInfoBusinessException ;

}
