package cl.solnoria.core.business.services.Financieros;

import cl.solnoria.core.business.TO.InteresRequestTO;

/**
 * Interfaz de acceso al servicio Interés.
 */
public interface InteresService {
  /**
   * Calcula interés lineal y reajustes.
   * @param interesRequestTO información base para el cálculo
   * @return monto calculado
   * @throws InteresBusinessException en caso de error
   */
  public long calcularInteresLineal(InteresRequestTO interesRequestTO) throws InteresBusinessException;
  
  /**
   * Calcula interés compuesto mensualmente con reajustes.
   * @param interesRequestTO información base para el cálculo
   * @return monto calculado
   * @throws InteresBusinessException en caso de error
   */
  public long calcularInteresMensual(InteresRequestTO interesRequestTO) throws InteresBusinessException;
}
