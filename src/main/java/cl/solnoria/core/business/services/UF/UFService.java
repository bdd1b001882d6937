package cl.solnoria.core.business.services.UF;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.business.TO.UFTO;
import cl.solnoria.core.util.AbsoluteDate;

/**
 * Overloads without a year or date use the current year or today, and all of them delegate to the
 * (month, year) or (day, month, year) form. In UFServiceImpl, getUF throws when the stored value
 * is zero, and getMonthlyUF returns one entry per day of the month. getAnnualUF always returns 12
 * rows, with an empty row for any month that cannot be read. setMonthlyUF stores values up to the
 * first zero and rejects a run that changes direction within days 1 to 9 or within days 10 onward.
 * setMonthlyUF and removeMonthlyUF drop the cached month on success. calculateUF starts from the
 * day-9 value and returns one value per day of the month, beginning on day 10.
 */
public interface UFService extends BusinessService
{
    
    /**
     * Obtiene el valor de la UF para el d√≠a actual.
     */
    UFTO getUF() throws UFBusinessException;
    
    /**
     * Obtiene el valor de la UF para una fecha espec√≠fica.
     * @param date La fecha requerida.
   	 * @return El valor de la UF para la fecha requerida.
   	 * @throws UFBusinessException Fecha fuera de rango.
     */
    UFTO getUF(AbsoluteDate date) throws UFBusinessException;
    
    /**
     * Obtiene el valor de la UF para una fecha espec√≠fica.
     * @param day D√≠a especificado (valor v√°lido entre 1 y el m√°ximo de d√≠as para el mes solicitado).
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
     * @param year A√±o especificado.
   	 * @return El valor de la UF para la fecha requerida.
   	 * @throws UFBusinessException Fecha fuera de rango.
     */
    UFTO getUF(int day, int month, int year) throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores de la UF para todos los d√≠as del mes actual.
     */
    UFTO[] getMonthlyUF() throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico.
     * @param date El mes especificado.
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(AbsoluteDate date) throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico
     * para el a√±o actual.
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado para el a√±o actual.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(int month) throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico
     * de un a√±o espec√≠fico.
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
     * @param year A√±o especificado.
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado para el a√±o especificado.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(int month, int year) throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de cada uno de los meses del a√±o actual.
     * @return 	Una matriz de valores de UF donde las filas representan a los meses del a√±o (1 a 12) y
     * 			las columnas al n√∫mero de d√≠a de cada mes (1 a m√°ximo d√≠as de cada mes).
     */
    UFTO[][] getAnnualUF() throws UFBusinessException;
    
    /**
     * Obtiene la tabla de valores (<code>UFTO</code>) para la UF de todos los d√≠as de cada uno de los meses
     * para un a√±o espec√≠fico.
     * @param year El a√±o especificado.
     * @return 	Una matriz de valores de UF donde las filas representan a los meses del a√±o (1 a 12) y
     * 			las columnas al n√∫mero de d√≠a de cada mes (1 a m√°ximo d√≠as de cada mes).
     * @throws UFBusinessException <em>Exception</em>
     */
    UFTO[][] getAnnualUF(int year) throws UFBusinessException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para el mes actual.
     * @param ufValueTable 		Los valores de la UF para todos los d√≠as del mes.
     * @throws UFBusinessException Los valores de la UF no tienen sentido o no pueden ser almacenados.
     */
    void setMonthlyUF(double[] ufValueTable) throws UFBusinessException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico.
     * @param ufValueTable	Los valores de la UF para todos los d√≠as del mes.
     * @param date  		El mes especificado.
     * @throws UFBusinessException Los valores de la UF no tienen sentido o no pueden ser almacenados.
     */
    void setMonthlyUF(double[] ufValueTable, AbsoluteDate date) throws UFBusinessException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico
     * para el a√±o actual.
     * @param ufValueTable 	Los valores de la UF para todos los d√≠as del mes.
     * @param month 		El mes especificado.
     * @throws UFBusinessException Los valores de la UF no tienen sentido o no pueden ser almacenados.
     */
    void setMonthlyUF(double[] ufValueTable, int month)
        throws UFBusinessException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico
     * del a√±o espec√≠fico.
     * @param ufValueTable 	Los valores de la UF para todos los d√≠as del mes.
     * @param month 		El mes especificado.
     * @param year 			El a√±o especificado.
     * @throws UFBusinessException Los valores de la UF no tienen sentido o no pueden ser almacenados.
     */
    void setMonthlyUF(double[] ufValueTable, int month, int year)
        throws UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF del mes actual.
     */
    void removeMonthlyUF() throws UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF del mes especificado.
     */
    void removeMonthlyUF(AbsoluteDate date) throws UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF de un mes espec√≠fico
     * para el a√±o actual.
     */
    void removeMonthlyUF(int month) throws UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF de un mes espec√≠fico
     * de un a√±o espec√≠fico.
     * @param month 		El mes especificado (valor entre 1 y 12).
     * @param year 			El a√±o especificado.
     */
    void removeMonthlyUF(int month, int year) throws UFBusinessException;
    
    /**
     * Metodo para calcular los valores de la UF a partir del dia 10 del mes del periodo,
     * usando el IPC indicado.
     * @param periodo El mes especificado.
     * @param ipc El IPC (en porcentaje).
     * @return Los valores de la UF calculados, uno por cada dia del mes especificado.
     */
    UFTO[] calculateUF(AbsoluteDate periodo, double ipc) throws UFBusinessException;

}
