/*
 * Looks up a person's data by Rut through four EIS resources that the constructor obtains once.
 * Each query pads the Rut into a 9-digit numeric field, executes its resource and parses the
 * fixed-width reply with a Picture cursor. Replies with repeated records reserve room for ten
 * slots and put a record count at a fixed offset. Each parser therefore jumps to the count first
 * and then rewinds to read that many records. getData chains the affiliation and address queries
 * into one PersonaTO. A failure inside a query is logged and rethrown as PersonaBusinessException
 * with a generic message and without the cause.
 */
package cl.solnoria.core.business.services.Personas;

import cl.solnoria.core.business.TO.AfiliacionTO;
import cl.solnoria.core.business.TO.DireccionTO;
import cl.solnoria.core.business.TO.LeasingId;
import cl.solnoria.core.business.TO.LeasingTO;
import cl.solnoria.core.business.TO.PersonaTO;
import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.business.services.Creditos.CreditoService;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Picture;
import cl.cyvivia.sce.util.Rut;
import cl.solnoria.core.util.logging.LogManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public class PersonaServiceImpl extends BaseAS400BusinessService implements PersonaService {

  /** Manager del logger. */
  private static Logger logger = LogManager.getLogger();

  /**
   * Resource names passed to getEISResource; the constructor resolves each one into the matching
   * res field.
   */
  private static final String RESOURCE_AFILIACIONES = "CRC414";
  private static final String RESOURCE_DIRECCIONES = "CRC420";
  private static final String RESOURCE_LICENCIA_MEDICA = "CRC441";
  private static final String RESOURCE_CUENTAS_LEASING = "CRC442";

  private CreditoService creditoService;
  private EISResource resAfiliaciones;
  private EISResource resDirecciones;
  private EISResource resLicenciaMedica;
  private EISResource resCuentasLeasing;

  /**
   * Resolves all four resources before the instance is usable. The first EISException aborts
   * construction with 'Cannot initialize.', and the original exception is only logged, not
   * attached.
   */
  public PersonaServiceImpl(CreditoService creditoService) throws PersonaBusinessException {
    super("Persona", "1.0", new AbsoluteDate());
    this.creditoService = creditoService;
    try {
      resAfiliaciones = getEISResource(RESOURCE_AFILIACIONES);
      resDirecciones = getEISResource(RESOURCE_DIRECCIONES);
      resLicenciaMedica = getEISResource(RESOURCE_LICENCIA_MEDICA);
      resCuentasLeasing = getEISResource(RESOURCE_CUENTAS_LEASING);
    } catch (EISException e) {
      logger.severe(">< " + e.getMessage());
      throw new PersonaBusinessException("Cannot initialize.");
    }
    logger.info(getDescription() + " was started successfully.");
  }

  /**
   * Makes two separate resource calls, affiliations first and then addresses, and attaches the
   * address list to the PersonaTO from the first call. A failure in either call propagates, so no
   * partial result is returned.
   */
  public PersonaTO getData(Rut rutPersona) throws PersonaBusinessException {
    PersonaTO persona = getDataAfiliaciones(rutPersona);
    Collection direcciones = getDirecciones(rutPersona);
    persona.setDirecciones(direcciones);
    return persona;
  }

  public PersonaTO getDataAfiliaciones(Rut rutPersona) throws PersonaBusinessException {
    try {
      //
      int nombreLength = 40;
      int afiliacionLength = 65;
      int maxAfiliaciones = 10;
      // Reply layout is a 40-character name, ten 65-character affiliation slots, then a 3-digit
      // count: 40 + 650 + 3 = 693 characters, with the count at offset 690.
      int outputLength = nombreLength + afiliacionLength * maxAfiliaciones + 3;
      //
      // Input buffer.
      Picture picture = new Picture();
      String input = picture.N(rutPersona.getRut(), 9);
      //
      // Execute resource.
      String output = execute(resAfiliaciones, input, 3, outputLength);
      //
      // Output buffer.
      picture.setText(output);
      //
      // Leer nombre completo.
      String nombreCompleto = picture.parseA(nombreLength);
      //
      // Leer número de resultados de afiliaciones.
      picture.setOffset(nombreLength + afiliacionLength * maxAfiliaciones);
      // The count is read before the records because the slots have a fixed size; only the first
      // nAfiliaciones slots are parsed.
      int nAfiliaciones = (int) picture.parseN(3);
      //
      // Leer resultados de afiliaciones.
      int tipo;
      AbsoluteDate fecha;
      int oficina;
      Rut rutEmpresa;
      char tipoEmpresa;
      String nombreEmpresa;
      int sucursal;
      //
      List afiliaciones = new ArrayList();
      // Rewinds to the first slot. Records are parsed back to back with no repositioning, so the
      // widths read per record must add up to afiliacionLength, or every later record is
      // misaligned.
      picture.setOffset(nombreLength);
      for (int index = 0; index < nAfiliaciones; index++) {
        tipo = (int) picture.parseN(1);
        fecha = picture.parseD();
        oficina = (int) picture.parseN(3);
        rutEmpresa = new Rut((int) picture.parseN(9));
        tipoEmpresa = picture.parseA(1).charAt(0);
        nombreEmpresa = picture.parseA(40).trim();
        sucursal = (int) picture.parseN(3);
        //
        // Agregar afiliación.
        AfiliacionTO afiliacion = new AfiliacionTO();
        afiliacion.setTipo(tipo);
        afiliacion.setFecha(fecha);
        afiliacion.setOficina(oficina);
        afiliacion.setRutEmpresa(rutEmpresa);
        afiliacion.setTipoEmpresa(tipoEmpresa);
        afiliacion.setNombreEmpresa(nombreEmpresa);
        afiliacion.setSucursal(sucursal);
        afiliaciones.add(afiliacion);
      }
      //
      // Datos de la persona.
      PersonaTO persona = new PersonaTO();
      persona.setNombreCompleto(nombreCompleto);
      persona.setAfiliaciones(afiliaciones);
      //
      return persona;
    } catch (Exception e) {
      logger.severe(">< " + e.getMessage());
      throw new PersonaBusinessException("Cannot execute 'getDataAfiliaciones'.");
    }
  }

  /**
   * Runs the full affiliation query, which also parses the name, and returns only the list.
   */
  public Collection getAfiliaciones(Rut rutPersona) throws PersonaBusinessException {
    return getDataAfiliaciones(rutPersona).getAfiliaciones();
  }

  public Collection getCreditos(Rut rutPersona) throws PersonaBusinessException {
    return new ArrayList();
  }

  public Collection getLeasings(Rut rutPersona) throws PersonaBusinessException {
    try {
      int cuentaLength = 7;
      int maxLeasings = 10;
      // Ten 7-character account slots followed by a 2-digit count: 70 + 2 = 72 characters, with
      // the count at offset 70.
      int outputLength = maxLeasings * cuentaLength + 2;
      //
      // Input buffer.
      Picture picture = new Picture();
      String input = picture.N(rutPersona.getRut(), 9);
      //
      // Execute resource.
      String output = execute(resCuentasLeasing, input, 3, outputLength);
      //
      // Output buffer.
      picture.setText(output);
      //
      // Leer número de resultados de leasing.
      picture.setOffset(outputLength - 2);
      int nLeasings = (int) picture.parseN(2);
      //
      // Leer resultados.
      int cuenta;
      int dv;
      List leasings = new ArrayList();
      // Each slot is a 6-digit account number plus a 1-digit check digit, read in order from
      // offset 0.
      picture.setOffset(0);
      for (int index = 0; index < nLeasings; index++) {
        cuenta = (int) picture.parseN(6);
        dv = (int) picture.parseN(1);
        //
        // Agregar cuenta leasing.
        LeasingId leasingId = new LeasingId(cuenta, dv);
        LeasingTO leasing = new LeasingTO();
        leasing.setId(leasingId);
        leasings.add(leasing);
      }
      //
      return leasings;
    } catch (Exception e) {
      logger.severe(">< " + e.getMessage());
      throw new PersonaBusinessException("Cannot execute 'getLeasings'.");
    }
  }

  public AbsoluteDate getFechaTerminoLicenciaMedica(Rut rutPersona) throws PersonaBusinessException {
    try {
      // Input buffer.
      Picture picture = new Picture();
      String input = picture.N(rutPersona.getRut(), 9);
      //
      // Ejecutar recurso.
      String[] output = executeWithControl(resLicenciaMedica, input, 3, 8);
      //
      // Leer indicador.
      picture.setText(output[0].substring(2, 3));
      // The flag is negated, so a true flag means no medical leave. In that case the method
      // returns null and the second element is never parsed.
      boolean hasLicenciaMedica = !picture.parseB();
      AbsoluteDate termino = null;
      if (hasLicenciaMedica) {
        picture.setText(output[1]);
        termino = picture.parseD();
      }
      //
      return termino;
    } catch (Exception e) {
      logger.severe(">< " + e.getMessage());
      throw new PersonaBusinessException("Cannot execute 'getFechaTerminoLicenciaMedica'.");
    }
  }

  public Collection getDirecciones(Rut rutPersona) throws PersonaBusinessException {
    try {
      //
      int direccionLength = 118;
      int maxDirecciones = 10;
      // Ten 118-character address slots plus a 2-digit count: 1180 + 2 = 1182 characters, with the
      // count at offset 1180. Each slot is name 40, department 20, sector 30, commune code 3 and
      // commune 25, which sums to 118.
      int outputLength = direccionLength * maxDirecciones + 2;
      //
      // Input buffer.
      Picture picture = new Picture();
      String input = picture.N(rutPersona.getRut(), 9);
      //
      // Execute resource.
      String output = execute(resDirecciones, input, outputLength);
      //
      // Output buffer.
      picture.setText(output);
      //
      // Leer número de resultados de direcciones.
      picture.setOffset(outputLength - 2);
      int nDirecciones = (int) picture.parseN(2);
      //
      // Leer resultados de direcciones.
      String nombre;
      String departamento;
      String sector;
      int codigoComuna;
      String comuna;
      //
      List direcciones = new ArrayList();
      picture.setOffset(0);
      for (int index = 0; index < nDirecciones; index++) {
        // Address text fields are read with parseX and stored untrimmed, unlike the company name
        // in the affiliation reply.
        nombre = picture.parseX(40);
        departamento = picture.parseX(20);
        sector = picture.parseX(30);
        codigoComuna = (int) picture.parseN(3);
        comuna = picture.parseX(25);
        //
        // Agregar dirección.
        DireccionTO direccion = new DireccionTO();
        direccion.setNombre(nombre);
        direccion.setDepartamento(departamento);
        direccion.setSector(sector);
        direccion.setCodigoComuna(codigoComuna);
        direccion.setComuna(comuna);
        direcciones.add(direccion);
      }
      //
      return direcciones;
    } catch (Exception e) {
      logger.severe(">< " + e.getMessage());
      throw new PersonaBusinessException("Cannot execute 'getDirecciones'.");
    }
  }
}
