/*
 * Keeps the comuna table in memory and answers comuna and city lookups from it. The constructor
 * resolves a data source, a table name and a cache TTL through ServiceLocator, then calls
 * loadData, which reads every row into ComunaTO records and builds four TreeMaps over them. The
 * cache holds only a marker object under one key. Every public query is synchronized and first
 * calls checkCache, which rebuilds the records and maps when that marker is gone. Each query
 * copies its matches into a new list and sorts it, so callers never see the maps, though the
 * ComunaTO objects in that list are the shared ones.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.ComunaTO;
import cl.solnoria.core.business.services.BaseBusinessService;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.StringWrapper;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.logging.LogManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Servicio de Comunas/Ciudades
 */
//----------------------------------------------------------------------
public class ComunaCiudadServiceImpl extends BaseBusinessService implements ComunaService, CiudadService 
//----------------------------------------------------------------------
{
	private static Logger logger = LogManager.getLogger();
	private static String SERVICE_NAME = "ComunasCiudades";
	/**
	 * Resolves to "jdbc/ComunasCiudades". The table and TTL names below are built the same way,
	 * and all three are looked up once, in the constructor.
	 */
	private static String DATA_SOURCE_NAME = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
	private static String TABLE_NAME = new StringBuffer("table/").append(SERVICE_NAME).toString();
	private static String TTL_NAME = new StringBuffer("cache/").append(SERVICE_NAME).append("/ttl").toString();
	/**
	 * The key of the marker entry that loadData puts in the cache. Only its presence matters:
	 * checkCache reloads whenever the cache returns null for it.
	 */
	private static String CACHE_KEY_NAME = "LOADED";

	private DataSource dataSource;
	private String tableName;
	private Cache cache;
	/**
	 * Every ComunaTO from the last load, in ascending code order because the query sorts by
	 * CODIGO. getComuna(int) scans this list, and loadData builds all four maps from it.
	 */
	private List records;
	/**
	 * loadData fills every map anew from records. Keys are text, so entries are ordered by string
	 * comparison even where a key part is a number.
	 */
	private SortedMap orderedByComunaMap = new TreeMap();
	/**
	 * Keyed "CIUDAD/codigo", for example "SANTIAGO/13101". This lets getComunas(String) start at
	 * one city with tailMap, and the code suffix keeps comunas of the same city from overwriting
	 * each other.
	 */
	private SortedMap orderedByCiudadMap = new TreeMap();
	/**
	 * Keyed "region/provincia/codigo", for example "13/1/13101". The code suffix makes each key
	 * unique, so every record gets its own entry.
	 */
	private SortedMap orderedByRegionProvinciaMap = new TreeMap();
	/**
	 * Maps each city name to itself. A city shared by many comunas keeps a single entry, which
	 * gives both the distinct city list and the lookup that isCiudadValida uses.
	 */
	private SortedMap orderedByNombreCiudadMap = new TreeMap();

	//--------------------------------------
	public ComunaCiudadServiceImpl() throws GeneralInfoBusinessException {
		//--------------------------------------
		super("Comunas/Ciudades", "1.0", new AbsoluteDate("23/06/2006"));
		logger.finest(">>");
		try {
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			dataSource = serviceLocator.getDataSource(DATA_SOURCE_NAME);
			logger.config(new StringBuffer("Data source '").append(DATA_SOURCE_NAME).append("' OK.").toString());
			tableName = (String) serviceLocator.getObject(TABLE_NAME);
			logger.config(new StringBuffer("tableName : '").append(tableName).append("'.").toString());
			String ttlSpec = (String) serviceLocator.getObject(TTL_NAME);
			// The value is logged as milliseconds, so parseTTL turns the configured text into a
			// millisecond lifetime for the cache created below.
			long ttl = Cache.parseTTL(ttlSpec);
			logger.config(new StringBuffer("cache ttl : '").append(ttl).append("' ms.").toString());
			CacheManager cacheManager = CacheManager.getInstance();
			cache = cacheManager.newCache(SERVICE_NAME, ttl, "Comunas/Ciudades Service");
		} catch (ServiceLocatorException e) {
			e.printStackTrace();
			logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
			// The ServiceLocatorException is printed and logged, but it is not attached as the
			// cause of the exception thrown here.
			throw new GeneralInfoBusinessException("Cannot initialize.");
		}
		logger.info(new StringBuffer(String.valueOf(getDescription())).append(" was started successfully.").toString());
		logger.finest("<<");
		// The data is loaded eagerly, and only after the success message is logged. A database
		// failure here still makes the constructor throw GeneralInfoBusinessException, so no
		// instance is returned.
		loadData();

	} // ComunaCiudadServiceImpl()


	//--------------------------------------
	private void test() {
		//--------------------------------------
		try {

			System.out.println("------- Todas las Comunas -------");
			printCollection(getComunas());
			System.out.println();

			System.out.println("------- Todas las Comunas de RM -------");
			printCollection(getComunas(13));
			System.out.println();

			System.out.println("------- Todas las Comunas de RM / 1 -------");
			printCollection(getComunas(13, 1));
			System.out.println();

			System.out.println("------- Todas las Comunas de SANTIAGO -------");
			printCollection(getComunas("SANTIAGO"));
			System.out.println();

			System.out.println("------- Todas las Ciudades -------");
			printCollection(getCiudades());
			System.out.println();

			System.out.println("------- Todas las Ciudades de RM -------");
			printCollection(getCiudades(13));
			System.out.println();

			System.out.println("------- Todas las Ciudades de RM / 1 -------");
			printCollection(getCiudades(13, 1));
			System.out.println();

			System.out.println("------- Validar XXX  -------");
	    	System.out.println(new StringBuffer("valid=").append(isCiudadValida("XXX")).toString());
			System.out.println();

			System.out.println("------- Validar LA SerenA  -------");
	    	System.out.println(new StringBuffer("valid=").append(isCiudadValida("LA SerenA")).toString());
			System.out.println();

			System.out.println("------- Obtener comuna PEÑALOLEN -------");
			System.out.println(getComuna("PEÑALOLEN"));
			System.out.println();

		} catch (Exception e) {
		}

	} // test()


	//----------------------------------------------
	private void printCollection(Collection collection) {
		//----------------------------------------------
		for (Iterator iterator=collection.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			System.out.println(element);
		}
	} // printCollection()


	//--------------------------------------
	private void loadData() throws GeneralInfoBusinessException {
		//--------------------------------------
		logger.finest(">>");
		// Both start as null so that the finally block closes only what was actually opened.
		Connection connection = null;
		Statement stmt = null;
		// records and the maps are rebuilt from scratch on every load.
		records = new ArrayList();
		// The maps are replaced before the query runs. If the query fails, the maps stay empty and
		// records may be partly filled.
		orderedByComunaMap = new TreeMap();
		orderedByCiudadMap = new TreeMap();
		orderedByRegionProvinciaMap = new TreeMap();
		orderedByNombreCiudadMap = new TreeMap();
		try {
			connection = dataSource.getConnection();
			// Region and province both come from BCPVCOD: 1301 gives REGION 13 and PROVINCIA 1. In
			// SQL, NOT LIKE also drops rows whose name or city is NULL, so the replace calls below
			// never receive null.
			String sqlStmt = new StringBuffer("SELECT BCCODCOM AS CODIGO, ")
			.append(      "      BCNOMCOM AS NOMBRE, ")
			.append(      "      BCNOMCIU AS CIUDAD, ")
			.append(      "      INT(BCPVCOD / 100) AS REGION, ")
			.append(      "      MOD(BCPVCOD, 100) AS PROVINCIA ")
			.append( " FROM ").append(tableName)
			.append(" WHERE BCNOMCOM NOT LIKE 'NUL%'")
			.append("   AND BCNOMCIU NOT LIKE 'NUL%'")
			.append(" ORDER BY CODIGO ASC")
			.toString();
			stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery(sqlStmt);
			while (rs.next()) {
				int codigo = rs.getInt(1);
				String nombre = rs.getString(2);
				String ciudad = rs.getString(3);
				int region = rs.getInt(4);
				int provincia = rs.getInt(5);
				ComunaTO comuna = new ComunaTO();
				comuna.setCodigo(codigo);
				// Every '#' in the name and the city becomes 'Ñ'. A row stored as "PE#ALOLEN" is
				// therefore held, and must be searched for, as "PEÑALOLEN".
				comuna.setNombre(nombre.replace('#', 'Ñ'));
				comuna.setCiudad(ciudad.replace('#', 'Ñ'));
				comuna.setRegion(region);
				comuna.setProvincia(provincia);
				records.add(comuna);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
			// The marker is not set on this path. The next query will find it missing and try the
			// load again. If this happens during construction, the exception leaves the
			// constructor.
			throw new GeneralInfoBusinessException("Cannot access data.");
		} finally {
			if (stmt != null) {
				// Under JDBC, closing the statement also closes the ResultSet it produced, which
				// is why rs is never closed on its own.
				try {stmt.close();} catch (SQLException e) {};
			}
			if (connection != null) {
				try {connection.close();} catch (SQLException e) {};
			}
		}
		// Construir mapas
		logger.finest(new StringBuffer(String.valueOf(Padder.lpad("Comuna", 6, ' ')))
				.append(" ").append(Padder.rpad("Nombre", 25, ' '))
				.append(" ").append(Padder.rpad("Ciudad", 25, ' '))
				.append(" ").append(Padder.lpad("Region", 6, ' '))
				.append(" ").append(Padder.lpad("Provincia", 10, ' ')).toString());
		for (int i=0; i<records.size(); i++) {
			ComunaTO comuna = (ComunaTO) records.get(i);
			// Keyed by name alone. If two rows share a name, the later one wins, which is the one
			// with the higher code because of the query order.
			orderedByComunaMap.put(comuna.getNombre(), comuna);
			orderedByCiudadMap.put(new StringBuffer(String.valueOf(comuna.getCiudad()))
					.append("/").append(comuna.getCodigo()).toString(), comuna);
			orderedByRegionProvinciaMap.put(new StringBuffer(String.valueOf(comuna.getRegion()))
					.append("/").append(comuna.getProvincia())
					.append("/").append(comuna.getCodigo()).toString(), comuna);
			orderedByNombreCiudadMap.put(comuna.getCiudad(), comuna.getCiudad());
			logger.finest(new StringBuffer(String.valueOf(Padder.lpad(comuna.getCodigo(), 6, ' ')))
					.append(" ").append(Padder.rpad(comuna.getNombre(), 25, ' '))
					.append(" ").append(Padder.rpad(comuna.getCiudad(), 25, ' '))
					.append(" ").append(Padder.lpad(comuna.getRegion(), 6, ' '))
					.append(" ").append(Padder.lpad(comuna.getProvincia(), 10, ' ')).toString());
		}
		// The marker is stored only after every map is built. Queries therefore treat the data as
		// current only after a load that completed.
		cache.putData(CACHE_KEY_NAME, new Object());
		logger.finest("<<");

	} // loadData()

	//--------------------------------------
	public synchronized Collection getComunas() throws GeneralInfoBusinessException {
		//--------------------------------------
		checkCache();
		List comunas = new ArrayList();
		// The walk follows the text order of the region/province keys. The sort below then puts
		// the list in ComunaTO's own order, so the map order does not decide the result.
		for (Iterator iterator=orderedByRegionProvinciaMap.values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			comunas.add(comuna);
		}
		// Ordenar por nombre
		Collections.sort(comunas);
		return comunas;
	}

	//----------------------------------
	public synchronized Collection getComunas(int region) throws GeneralInfoBusinessException {
		//----------------------------------
		checkCache();
		List comunas = new ArrayList();
		// Las claves del mapa se ordenan como texto, no por numero de region: se recorre completo
		for (Iterator iterator=orderedByRegionProvinciaMap.values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			// A difference of zero occurs only when both ints are equal, even if the subtraction
			// overflows, so this is a plain equality test.
			int cmpRegion = comuna.getRegion() - region;
			if (cmpRegion == 0) {
				comunas.add(comuna);
			}
		}
		// Ordenar por nombre
		Collections.sort(comunas);
		return comunas;
	} // getComunas()

	//---------------------------------------------------
	public synchronized Collection getComunas(int region, int provincia) throws GeneralInfoBusinessException {
		//---------------------------------------------------
		checkCache();
		List comunas = new ArrayList();
		// Las claves del mapa se ordenan como texto, no por numero de region: se recorre completo
		for (Iterator iterator=orderedByRegionProvinciaMap.values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			int cmpRegion = comuna.getRegion() - region;
			if (cmpRegion == 0) {
				// The province is tested only after the region matches, because province numbers
				// repeat across regions.
				int cmpProvincia = comuna.getProvincia() - provincia;
				if (cmpProvincia == 0) {
					comunas.add(comuna);
				}
			}
		}
		// Ordenar por nombre
		Collections.sort(comunas);
		return comunas;
	} // getComunas()

	//-----------------------------------------
	public synchronized Collection getComunas(String ciudad) throws GeneralInfoBusinessException {
		//-----------------------------------------
		checkCache();
		List comunas = new ArrayList();
		// From 'ciudad/' on, the city's keys 'ciudad/code' come first, so the loop can stop at a
		// greater city. A longer name such as 'SAN PEDRO DE LA PAZ/8' sorts before 'SAN PEDRO/'.
		for (Iterator iterator=orderedByCiudadMap.tailMap(ciudad.concat("/")).values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			// This is an exact, case-sensitive match with no uppercasing, unlike
			// getComuna(String). A null ciudad throws NullPointerException.
			int cmpCiudad = comuna.getCiudad().compareTo(ciudad);
			if (cmpCiudad == 0) {
				comunas.add(comuna);
			}else{
				if (cmpCiudad > 0)
					break;
			}
		}
		// Ordenar por nombre
		Collections.sort(comunas);
		return comunas;
	} // getComunas()

	//-------------------------------------------
	public synchronized ComunaTO getComuna(int codigo) throws GeneralInfoBusinessException {
		//-------------------------------------------
		checkCache();
		// A linear scan that returns the first record with this code, or null if none has it.
		// Codes arrive from the query in ascending order.
		for (Iterator iterator=records.iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			if (comuna.getCodigo() == codigo)
				return comuna;
		}
		return null;
	}

	//--------------------------------------------------
	public synchronized ComunaTO getComuna(String nombre) throws GeneralInfoBusinessException {
		//--------------------------------------------------
		checkCache();
		// The argument is uppercased with the default locale and then must match a stored name
		// exactly. "Peñalolen" finds the "PEÑALOLEN" record, an unknown name returns null, and a
		// null argument throws NullPointerException.
		return (ComunaTO) orderedByComunaMap.get(nombre.toUpperCase());
	}

	//-----------------------------------------
	public synchronized Collection getCiudades() throws GeneralInfoBusinessException {
		//-----------------------------------------
		checkCache();
		List ciudades = new ArrayList();
		// These values are already distinct and in text order by city name, because the map keys
		// are the names themselves.
		for (Iterator iterator=orderedByNombreCiudadMap.values().iterator(); iterator.hasNext();) {
			String ciudad = (String) iterator.next();
			ciudades.add(ciudad);
		}
		// Ordenar por nombre
		StringWrapper.sort(ciudades);
		return ciudades;
	}

	//-----------------------------------------
	public synchronized Collection getCiudades(int region) throws GeneralInfoBusinessException {
		//-----------------------------------------
		checkCache();
		List ciudades = new ArrayList();
		// Las claves del mapa se ordenan como texto, no por numero de region: se recorre completo
		for (Iterator iterator=orderedByRegionProvinciaMap.values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			int cmpRegion = comuna.getRegion() - region;
			if (cmpRegion == 0) {
				String ciudad = comuna.getCiudad();
				// Several comunas of one region can share a city. This contains check keeps only
				// the first occurrence, and it scans the list on every call.
				if (!ciudades.contains(ciudad)) {
					ciudades.add(ciudad);
				}
			}
		}
		// Ordenar por nombre
		StringWrapper.sort(ciudades);
		return ciudades;
	} // getCiudades()

	//--------------------------------------------------------------
	public synchronized Collection getCiudades(int region, int provincia) throws GeneralInfoBusinessException {
		//--------------------------------------------------------------
		checkCache();
		List ciudades = new ArrayList();
		// Las claves del mapa se ordenan como texto, no por numero de region: se recorre completo
		for (Iterator iterator=orderedByRegionProvinciaMap.values().iterator(); iterator.hasNext();) {
			ComunaTO comuna = (ComunaTO) iterator.next();
			int cmpRegion = comuna.getRegion() - region;
			if (cmpRegion == 0) {
				int cmpProvincia = comuna.getProvincia() - provincia;
				if (cmpProvincia == 0) {
					String ciudad = comuna.getCiudad();
					if (!ciudades.contains(ciudad)) {
						ciudades.add(ciudad);
					}
				}
			}
		}
		// Ordenar por nombre
		StringWrapper.sort(ciudades);
		return ciudades;
	} // getCiudades()

	//---------------------------------------------
	public synchronized boolean isCiudadValida(String nombre) throws GeneralInfoBusinessException {
		//---------------------------------------------
		checkCache();
		// The name is uppercased before the lookup, so "LA SerenA" is checked as "LA SERENA". A
		// name absent from the map gives null, and therefore false.
		if (orderedByNombreCiudadMap.get(nombre.toUpperCase()) != null) 
		{
			return true;
		}else{
			return false;
		}
	}

	//----------------------------------------
	private void checkCache() throws GeneralInfoBusinessException {
		//----------------------------------------
		if (cache.getData(CACHE_KEY_NAME) == null) { 
			try {
				// Every public query reaches this point while holding the object's lock, because
				// those methods are synchronized. A reload therefore never runs at the same time
				// as a read.
				loadData();
			} catch (GeneralInfoBusinessException e) {
				logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
				// The same exception object is rethrown after logging, so callers see the message
				// that loadData set.
				throw e;
			}
		}
	} // checkCache()

} // ComunaCiudadServiceImpl
