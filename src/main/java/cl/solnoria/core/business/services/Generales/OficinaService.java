package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.business.TO.OficinaTO;

import java.util.Collection;
import java.util.Map;

/**
 * Lookups of offices by number, name, direccion regional and type. In OficinaServiceImpl, a type
 * of 2 selects every type and a direccionRegional of 0 selects every region.
 */
public interface OficinaService extends BusinessService {

  /**
   * The sort criteria double as indexes into the implementation's comparator array, so they must
   * stay 0 to 3 in this order. Other values leave the result unsorted. This one orders by
   * ascending codigo.
   */
  public static final int SORT_NUMBER = 0;
  /**
   * Orders by nombre using String.compareTo, so the order is case-sensitive and follows character
   * codes.
   */
  public static final int SORT_NAME = 1;
  /**
   * Orders by region, then by codigo within a region. This is the default for the getOficinas
   * overloads that take no sortCriteria.
   */
  public static final int SORT_REGION_NUMBER = 2;
  /**
   * Orders by region, then by nombre within a region.
   */
  public static final int SORT_REGION_NAME = 3;
  
	/**
	 * Retorna todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} disponibles, fijas y moviles.
	 */
  public Collection getAllOficinas()
    throws GeneralInfoBusinessException;

	/**
	 * Retorna todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
	 * disponibles.
	 */
  public Collection getAllOficinas(int type)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
	 * disponibles, ordenadas de acuerdo a <code>sortCriteria</code>.
	 * @see cl.solnoria.core.business.services.Generales.OficinaService#SORT_NUMBER
	 */
  public Collection getAllOficinas(int type, int sortCriteria)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} disponibles, fijas y moviles, de la dirección regional indicada.
	 */
  public Collection getOficinas(int direccionRegional)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
	 * de la dirección regional indicada, disponibles.
	 */
  public Collection getOficinas(int direccionRegional, int type)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
	 * de la dirección regional indicada, disponibles, ordenadas de acuerdo a <code>sortCriteria</code>.
	 * @see cl.solnoria.core.business.services.Generales.OficinaService#SORT_NUMBER
	 */
  public Collection getOficinas(int direccionRegional, int type, int sortCriteria)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna los nombres de todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas}, fijas y moviles, disponibles.
	 */
	public Collection getAllOficinaNames()
    throws GeneralInfoBusinessException;
    
	/**
	 * Retorna los nombres de todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas},
	 * del tipo indicado, disponibles.
	 */
	public Collection getAllOficinaNames(int type)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna los nombres de todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas},
	 * fijas y moviles, disponibles, de la direccion regional indicado.
	 */
	public Collection getOficinaNames(int direccionRegional)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna los nombres de todas las {@link cl.solnoria.core.business.TO.OficinaTO Oficinas},
	 * del tipo indicado, disponibles, de la direccion regional indicado.
	 */
	public Collection getOficinaNames(int direccionRegional, int type)
    throws GeneralInfoBusinessException;

	/**
   * Returns all {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} fijas y moviles, disponibles,
   * indexed by <code>Integer</code> number code.
   */
  public Map getAllOficinaNumbersMap()
    throws GeneralInfoBusinessException;

	/**
   * Returns all {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
   * disponibles, indexed by <code>Integer</code> number code.
   */
  public Map getAllOficinaNumbersMap(int type)
    throws GeneralInfoBusinessException;

	/**
   * Returns {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} fijas y moviles, disponibles,
   * de la direccion regional indicada, indexed by <code>Integer</code> number code.
   */
  public Map getOficinaNumbersMap(int direccionRegional)
    throws GeneralInfoBusinessException;

	/**
   * Returns {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
   * disponibles, de la direccion regional indicada, indexed by <code>Integer</code> number
   * code.
   */
  public Map getOficinaNumbersMap(int direccionRegional, int type)
    throws GeneralInfoBusinessException;
    
	/**
   * Returns all {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} fijas y moviles, disponibles,
   * indexed by oficina name.
   */
  public Map getAllOficinaNamesMap()
    throws GeneralInfoBusinessException;

	/**
   * Returns all {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
   * disponibles, indexed by oficina name.
   */
  public Map getAllOficinaNamesMap(int type)
    throws GeneralInfoBusinessException;

	/**
   * Returns {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} fijas y moviles, disponibles,
   * de la direccion regional indicada, indexed by oficina name.
   */
  public Map getOficinaNamesMap(int direccionRegional)
    throws GeneralInfoBusinessException;

	/**
   * Returns {@link cl.solnoria.core.business.TO.OficinaTO Oficinas} del tipo indicado,
   * disponibles, de la direccion regional indicada, indexed by oficina name.
   */
  public Map getOficinaNamesMap(int direccionRegional, int type)
    throws GeneralInfoBusinessException;


	/**
	 * Retorna la {@link cl.solnoria.core.business.TO.OficinaTO Oficina} con el codigo indicado.
   * Retorna <code>null</code> si no existe.
	 */
	public OficinaTO getOficina(int number)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna la {@link cl.solnoria.core.business.TO.OficinaTO Oficina} con el nombre indicado.
   * Retorna <code>null</code> si no existe.
	 */
	public OficinaTO getOficina(String name)
    throws GeneralInfoBusinessException;
    
	/**
	 * Retorna <code>true</code> si el codigo de la oficina es valido.
	 */
  public boolean isValidOficina(int number)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna <code>true</code> si el nombre de la {@link cl.solnoria.core.business.TO.OficinaTO Oficina} es valido.
	 */
  public boolean isValidOficina(String name)
    throws GeneralInfoBusinessException;

	/**
	 * Retorna <code>true</code> si la {@link cl.solnoria.core.business.TO.OficinaTO Oficina} es valida.
	 */
  public boolean isValidOficina(OficinaTO oficina)
    throws GeneralInfoBusinessException;
}
