package cl.solnoria.core.business.services.Generales;

/**
 * Interfaz de acceso al servicio de DetalleEmpresaPensionado.
 */
public interface DetalleEmpresaPensionadoService {
  /**
   * Recupera el tipo de pagador de una empresa con un rut asociado
   * @param rutEmpresaPagadora Rut de la empresa perteneciente al pagador
   * @return El Tipo de pagador
   * @throws GeneralInfoBusinessException en caso de error
   */
  int getTipoPagador(int rutEmpresaPagadora)
      throws GeneralInfoBusinessException;
  
}
