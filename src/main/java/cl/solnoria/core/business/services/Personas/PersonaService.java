/*
 * Contract for looking up a person's data by Rut: the full record, affiliations, credits, leasing
 * accounts, addresses and the end date of a medical leave. Every lookup reports failure as
 * PersonaBusinessException, and the collections are untyped.
 */
package cl.solnoria.core.business.services.Personas;

import cl.solnoria.core.business.TO.PersonaTO;
import cl.solnoria.core.util.AbsoluteDate;
import cl.cyvivia.sce.util.Rut;

import java.util.Collection;

public interface PersonaService {

  public PersonaTO getData(Rut rutPersona) throws PersonaBusinessException;

  public PersonaTO getDataAfiliaciones(Rut rutPersona) throws PersonaBusinessException;

  public Collection getAfiliaciones(Rut rutPersona) throws PersonaBusinessException;

  public Collection getCreditos(Rut rutPersona) throws PersonaBusinessException;

  public Collection getLeasings(Rut rutPersona) throws PersonaBusinessException;

  public Collection getDirecciones(Rut rutPersona) throws PersonaBusinessException;

  public AbsoluteDate getFechaTerminoLicenciaMedica(Rut rutPersona) throws PersonaBusinessException;
}
