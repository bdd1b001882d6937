package cl.solnoria.core.business.services.Generales;

import java.util.Collection;

/**
 * Interfaz de acceso al servicio de Ciudades.
 */
public interface CiudadService {
	/**
	 * Retornar todas las ciudades.
	 * 
	 * @return Ordenadas por Nombre, Region y Provincia
	 * @throws GeneralInfoBusinessException
	 */
	Collection getCiudades() throws GeneralInfoBusinessException;

	/**
	 * Retornar todas las ciudades de una region.
	 * 
	 * @param region
	 * @return Ordenadas por Nombre, Region y Provincia.
	 * @throws GeneralInfoBusinessException
	 */
	Collection getCiudades(int region) throws GeneralInfoBusinessException;

	/**
	 * Retornar todas las ciudades de una provincia especifica.
	 * 
	 * @param region
	 * @param provincia
	 * @return Ordenadas por Nombre, Region y Provincia.
	 * @throws GeneralInfoBusinessException
	 */
	Collection getCiudades(int region, int provincia) throws GeneralInfoBusinessException;

	/**
	 * Checkear si una ciudad es valida.
	 * 
	 * @param ciudad
	 * @return
	 * @throws GeneralInfoBusinessException
	 */
	boolean isCiudadValida(String ciudad) throws GeneralInfoBusinessException;
}
