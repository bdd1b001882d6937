package cl.solnoria.core.business.services.Generales;

public interface PisosMinimosAfiliadoService {

	/**
	 * Returns the piso minimo de credito for the office with code codOficina.
	 */
	public float getPisoMinimoCredito(int codOficina) throws GeneralInfoBusinessException ;

}
