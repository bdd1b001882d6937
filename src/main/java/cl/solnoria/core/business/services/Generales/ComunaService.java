package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.TO.ComunaTO;

import java.util.Collection;

/**
 * Interfaz de acceso al servicio de Comunas.
 */
public interface ComunaService {
	/**
	 * Retornar todas las comunas.
	 * 
	 * @return Ordenadas por Nombre, Region y Provincia
	 * @throws GeneralInfoBusinessException
	 */
	Collection getComunas() throws GeneralInfoBusinessException;

	/**
	 * Retornar todas las comunas de una region.
	 * 
	 * @param region
	 * @return Ordenadas por Nombre, Region y Provincia.
	 * @throws GeneralInfoBusinessException
	 */
	Collection getComunas(int region) throws GeneralInfoBusinessException;

	/**
	 * Retornar todas las comunas de una provincia especifica.
	 * 
	 * @param region
	 * @param provincia
	 * @return Ordenadas por Nombre, Region y Provincia.
	 * @throws GeneralInfoBusinessException
	 */
	Collection getComunas(int region, int provincia) throws GeneralInfoBusinessException;

	/**
	 * Retornar todas las comunas de una ciudad especifica.
	 * 
	 * @param ciudad
	 * @return Ordenadas por Nombre, Region y Provincia.
	 * @throws GeneralInfoBusinessException
	 */
	Collection getComunas(String ciudad) throws GeneralInfoBusinessException;

	/**
	 * Retornar una comuna especifica.
	 * 
	 * @param codigo
	 * @return
	 * @throws GeneralInfoBusinessException
	 */
	ComunaTO getComuna(int codigo) throws GeneralInfoBusinessException;

	/**
	 * Retornar una comuna especifica.
	 * 
	 * @param nombre
	 * @return
	 * @throws GeneralInfoBusinessException
	 */
	ComunaTO getComuna(String nombre) throws GeneralInfoBusinessException;

}
