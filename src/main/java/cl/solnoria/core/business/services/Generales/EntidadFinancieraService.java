/*
 * Declares lookups of financial entities: the whole collection, or a single EntidadFinancieraTO by
 * integer code or by name, each of which can throw GeneralInfoBusinessException.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.TO.EntidadFinancieraTO;

import java.util.Collection;

//----------------------------------------------
public interface EntidadFinancieraService {
	//----------------------------------------------
	Collection getEntidadesFinancieras() throws GeneralInfoBusinessException;
	EntidadFinancieraTO getEntidadFinanciera(int codigo) throws GeneralInfoBusinessException;
	EntidadFinancieraTO getEntidadFinanciera(String nombre) throws GeneralInfoBusinessException;
} // EntidadFinancieraService
