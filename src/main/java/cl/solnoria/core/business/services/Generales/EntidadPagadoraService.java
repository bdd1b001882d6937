/*
 * Interface with one method, getEntidadesPagadoras, returning a Collection or throwing
 * GeneralInfoBusinessException.
 */
package cl.solnoria.core.business.services.Generales;

import java.util.Collection;

public interface EntidadPagadoraService {

	public Collection getEntidadesPagadoras() throws GeneralInfoBusinessException ;

}
