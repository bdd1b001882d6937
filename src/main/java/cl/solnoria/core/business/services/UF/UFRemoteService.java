package cl.solnoria.core.business.services.UF;

import cl.solnoria.core.business.RemoteBusinessService;
import cl.solnoria.core.business.TO.UFTO;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Remote form of the UF operations. It has the same methods as UFService except calculateUF, takes
 * java.util.Date in place of AbsoluteDate, and every method may also throw RemoteException.
 */
public interface UFRemoteService extends RemoteBusinessService
{
    
    /**
     * Declared only here, not in UFService.
     */
    String getVersion() throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene el valor de la UF para el d√≠a actual.
     */
    UFTO getUF()
    	throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene el valor de la UF para una fecha espec√≠fica.
     * @param date La fecha requerida.
   	 * @return El valor de la UF para la fecha requerida.
   	 * @throws UFBusinessException Fecha fuera de rango.
     */
    UFTO getUF(Date date)
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene el valor de la UF para una fecha espec√≠fica.
     * @param day D√≠a especificado (valor v√°lido entre 1 y el m√°ximo de d√≠as para el mes solicitado).
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
     * @param year A√±o especificado.
   	 * @return El valor de la UF para la fecha requerida.
   	 * @throws UFBusinessException Fecha fuera de rango.
     * @throws RemoteException
     */
    UFTO getUF(int day, int month, int year)
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores de la UF para todos los d√≠as del mes actual.
     */
    UFTO[] getMonthlyUF()
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico.
     * @param date El mes especificado.
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(Date date)
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico
     * para el a√±o actual.
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado para el a√±o actual.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(int month)
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de un mes espec√≠fico
     * de un a√±o espec√≠fico.
     * @param month Mes especificado (valor v√°lido entre 1 y 12).
     * @param year A√±o especificado.
   	 * @return La tabla de valores (<code>UFTO</code>) para todos los d√≠as del mes especificado para el a√±o especificado.
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[] getMonthlyUF(int month, int year)
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores para la UF de todos los d√≠as de cada uno de los meses del a√±o actual.
     * @return 	Una matriz de valores de UF donde las filas representan a los meses del a√±o (1 a 12) y
     * 			las columnas al n√∫mero de d√≠a de cada mes (1 a m√°ximo d√≠as de cada mes).
   	 * @throws UFBusinessException Mes fuera de rango.
     */
    UFTO[][] getAnnualUF()
        throws UFBusinessException, RemoteException;
    
    /**
     * Obtiene la tabla de valores (<code>UFTO</code>) para la UF de todos los d√≠as de cada uno de los meses
     * para un a√±o espec√≠fico.
     * @param year El a√±o especificado.
     * @return 	Una matriz de valores de UF donde las filas representan a los meses del a√±o (1 a 12) y
     * 			las columnas al n√∫mero de d√≠a de cada mes (1 a m√°ximo d√≠as de cada mes).
     * @throws UFBusinessException <em>Exception</em>
     * @throws RemoteException <em>Exception</em>
     */
    UFTO[][] getAnnualUF(int year)
        throws UFBusinessException, RemoteException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para el mes actual.
     * @param ufValueTable 		Los valores de la UF para todos los d√≠as del mes.
     * @throws UFBusinessException <code>table</code> es nulo o est√° vac√≠o o los valores de la UF no tienen sentido.
     */
    void setMonthlyUF(double[] ufValueTable)
        throws UFBusinessException, RemoteException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico.
     * @param ufValueTable	Los valores de la UF para todos los d√≠as del mes.
     * @param date  		El mes especificado.
     * @throws UFBusinessException <code>table</code> es nulo o est√° vac√≠o o los valores de la UF no tienen sentido.
     */
    void setMonthlyUF(double[] ufValueTable, Date date)
        throws UFBusinessException, RemoteException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico
     * para el a√±o actual.
     * @param ufValueTable 	Los valores de la UF para todos los d√≠as del mes.
     * @param month 		El mes especificado.
     * @throws RemoteException <em>Exception</em>
     * @throws UFBusinessException <code>table</code> es nulo o est√° vac√≠o o los valores de la UF no tienen sentido.
     */
    void setMonthlyUF(double[] ufValueTable, int month)
        throws UFBusinessException, RemoteException;
    
    /**
     * M√©todo de ingreso de la tabla mensual de los valores de la UF. Estos se ingresan para un mes espec√≠fico
     * del a√±o espec√≠fico.
     * @param ufValueTable 	Los valores de la UF para todos los d√≠as del mes.
     * @param month 		El mes especificado.
     * @param year 			El a√±o especificado.
     * @throws UFBusinessException <code>table</code> es nulo o est√° vac√≠o o los valores de la UF no tienen sentido.
     */
    void setMonthlyUF(double[] ufValueTable, int month, int year)
        throws UFBusinessException, RemoteException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF del mes actual.
     */
    void removeMonthlyUF()
        throws RemoteException, UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF del mes especificado.
     */
    void removeMonthlyUF(Date date)
        throws RemoteException, UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF de un mes espec√≠fico
     * para el a√±o actual.
     */
    void removeMonthlyUF(int month)
        throws RemoteException, UFBusinessException;
    
    /**
     * M√©todo de borrado de la tabla mensual de los valores de la UF de un mes espec√≠fico
     * de un a√±o espec√≠fico.
     * @param month 		El mes especificado (valor entre 1 y 12).
     * @param year 			El a√±o especificado.
     */
    void removeMonthlyUF(int month, int year)
        throws RemoteException, UFBusinessException;
    
}
