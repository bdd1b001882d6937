/*
 * Builds select-box option lists as collections of ParseCombo id/text pairs, always starting with
 * an empty-id "----Seleccione----" entry. The int constructor picks a Constantes array by type and
 * splits each "id,text" entry at its comma. The two account-type cases first call loadTipoCuentas,
 * which fills Constantes.TIPO_CUENTA, TIPO_CUENTA_SINLEASING and TIPO_CUENTA1 from a classpath
 * properties file once for all later callers. The String[] constructor instead numbers entries by
 * position.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.solnoria.core.util.InputProvider;
import cl.solnoria.core.util.PropertiesLoader;
import cl.solnoria.core.util.PropertiesLoaderException;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Clase que se encarga de generar combobox.
 */
public class Combos {
		
	private static Logger logger = LogManager.getLogger();
	
	private int tipo;
	private Collection datosParse;
	
	public Combos() {
		datosParse = null;
	}
	
	public Combos(int tipo_p) {
		tipo = tipo_p; 
		datosParse = new ArrayList();
		String[] tempArray;
		String[] tempArray1;
		String id;
		String texto;
		switch(tipo){
			
			// Only the first two split parts are used: an entry "1,X" becomes id "1" and text "X",
			// and an entry with no comma throws ArrayIndexOutOfBoundsException on tempArray1[1].
			case Constantes.ESTADO_CIVIL_C: 
				tempArray  = Constantes.ESTADO_CIVIL;
				id = "";
				texto = "----Seleccione----";
				datosParse.add(new ParseCombo(id, texto));
				for (int i = 0; i < tempArray.length; i++) {
					tempArray1 = tempArray[i].split(",");
					datosParse.add(new ParseCombo(tempArray1[0], tempArray1[1]));
				}
	
				break;
			
			case Constantes.TIPO_CUENTA_C: 
				// The account arrays come from loadTipoCuentas, so it runs before they are read;
				// if loading failed they are empty and only the placeholder is listed.
				loadTipoCuentas();
				tempArray  = Constantes.TIPO_CUENTA;
				id = "";
				texto = "----Seleccione----";
				datosParse.add(new ParseCombo(id, texto));
				for (int i = 0; i < tempArray.length; i++) {
					tempArray1 = tempArray[i].split(",");
					datosParse.add(new ParseCombo(tempArray1[0], tempArray1[1]));
				}
				break;
				
			case Constantes.TIPO_CONTRATO_C: 
				tempArray  = Constantes.TIPO_CONTRATO;
				id = "";
				texto = "----Seleccione----";
				datosParse.add(new ParseCombo(id, texto));
				for (int i = 0; i < tempArray.length; i++) {
					tempArray1 = tempArray[i].split(",");
					datosParse.add(new ParseCombo(tempArray1[0], tempArray1[1]));
				}
				break;
				
			case Constantes.TIPO_CUENTA_C_SINLEASING:
				loadTipoCuentas();
				tempArray  = Constantes.TIPO_CUENTA_SINLEASING;
				id = "";
				texto = "----Seleccione----";
				datosParse.add(new ParseCombo(id, texto));
				for (int i = 0; i < tempArray.length; i++) {
					tempArray1 = tempArray[i].split(",");
					datosParse.add(new ParseCombo(tempArray1[0], tempArray1[1]));
				}
				break;
				
				
			default:
				id = "";
				texto = "----Seleccione----";
				datosParse.add(new ParseCombo(id, texto));	
				break;
		}
	}
	
	/**
	 * Ids are array positions: {"A","B"} gives the placeholder, then ("0","A") and ("1","B"); a
	 * null array throws NullPointerException.
	 */
	public Combos(String[] tempArray) {
		String id = "";
		String texto = "----Seleccione----";
		datosParse = new ArrayList();
		datosParse.add(new ParseCombo(id, texto));	
		for (int i = 0; i < tempArray.length; i++) {
			datosParse.add(new ParseCombo(String.valueOf(i), tempArray[i]));
		}
	}

	public Collection getDatosParse() {
		return datosParse;
	}

	public int getTipo() {
		return tipo;
	}

	public void setDatosParse(Collection valor) {
		datosParse = valor;
	}

	public void setTipo(int valor) {
		tipo = valor;
	}
	
	/**
	 * Reads tipoCuenta.N.nombre, .descripcion and .leasing for N = 0, 1, ... until a name is
	 * missing, then posicion.P keys that map display order to type numbers, and publishes the
	 * results into Constantes.
	 */
	private static synchronized void loadTipoCuentas() {
		
		// Loading happens at most once. Once TIPO_CUENTA is non-null, later calls return at once.
		// The class lock makes a concurrent caller wait until the first load has finished.
		if (Constantes.TIPO_CUENTA != null) {
			return;
		}
		
		Properties properties = new Properties();
		
		InputStream input = null;
		
		// Empty arrays are set before loading, so any early return below leaves them empty but
		// non-null and the guard above keeps later calls from retrying.
		Constantes.TIPO_CUENTA = new String[0];
		Constantes.TIPO_CUENTA_SINLEASING = new String[0];
		Constantes.TIPO_CUENTA1 = new String[0];
		
		try {

			InputProvider inputProvider = new InputProvider();				
			input = inputProvider.getInputStream(InputProvider.CLASSPATH, Constantes.TIPO_CUENTAS_CONFIG_FILE);
			
			// A missing file is only logged; the arrays stay empty.
			if (input == null) {
				logger.severe("No se pudo abrir el archivo '" + Constantes.TIPO_CUENTAS_CONFIG_FILE + "'.");					
				return;
			}
			PropertiesLoader propertiesLoader = new PropertiesLoader();
			properties = propertiesLoader.load(input);
		}
		catch (PropertiesLoaderException e) {		    
			// An unparsable file also leaves the arrays empty.
			e.printStackTrace();
		   	return;
		}
		finally {
		    // cerrar inputstream
			if (input != null) {
			    try {
			       	input.close();
			    }
			    catch (IOException e) {
			       	// No hacer nada
			    }
			}
		}

		List cuentas = new ArrayList();
		List cuentasSinLeasing = new ArrayList();
		List descripcionCuentas = new ArrayList();
		int tipo = 0;
		// Types must be numbered from 0 without gaps: with names for 0, 1 and 3, the scan stops at
		// 2 and type 3 is never read.
		String nombre = properties.getProperty(new StringBuffer("tipoCuenta.").append(tipo).append(".nombre").toString());
		while (nombre != null) { 
			String descripcion = properties.getProperty(new StringBuffer("tipoCuenta.").append(tipo).append(".descripcion").toString());
			String leasing = properties.getProperty(new StringBuffer("tipoCuenta.").append(tipo).append(".leasing").toString());
			if ((descripcion == null) || (leasing == null)) {
				logger.severe(new StringBuffer("tipo de cuenta '").append(nombre).append("' mal configurado ").append("en archivo ").append("'").append(Constantes.TIPO_CUENTAS_CONFIG_FILE).append("'.").toString());
				return;
			}
			cuentas.add(nombre);
			// Only the exact text "false" puts a type on the no-leasing list.
			if (leasing.equals("false"))
				cuentasSinLeasing.add(nombre);
			descripcionCuentas.add(descripcion);

			tipo++;
			
			nombre = properties.getProperty(new StringBuffer("tipoCuenta.").append(tipo).append(".nombre").toString());
		}
		int nTipoCuentas = tipo;

		List posicionesCuentas = new ArrayList();
		List posicionesCuentasSinLeasing = new ArrayList();
		// At most nTipoCuentas positions are read, stopping at the first missing posicion.P key.
		for (int posicion = 0; posicion < nTipoCuentas; posicion++) {
			String tipoCuenta = properties.getProperty(new StringBuffer("posicion.").append(posicion).toString());
			if (tipoCuenta == null) {
				break;
			}
			int valorTipoCuenta = 0;
			// A non-numeric value throws NumberFormatException and an out-of-range one the
			// IndexOutOfBoundsException built here; the catch logs either and abandons the whole
			// load.
			try {
				valorTipoCuenta = Integer.parseInt(tipoCuenta);
				if ((valorTipoCuenta < 0) || (valorTipoCuenta >= nTipoCuentas)) {
					throw new IndexOutOfBoundsException(new StringBuffer("Tipo de Cuenta '").append(valorTipoCuenta).append("' ").append("inv\u00e1lido.").toString());
				}
			}
			catch (Exception e) {
				logger.severe(new StringBuffer(String.valueOf(e.getMessage())).append(" Revise posiciones configuradas en archivo ").append("'").append(Constantes.TIPO_CUENTAS_CONFIG_FILE).append("'.").toString());
				return;
			}

			// With posicion.0=1 and tipoCuenta.1.nombre=B this adds "1, B", which the combo later
			// splits into id "1" and text " B", space kept.
			String nombreCuenta = (String) cuentas.get(valorTipoCuenta);
			posicionesCuentas.add(new StringBuffer().append(valorTipoCuenta).append(", ").append(nombreCuenta).toString());
			if (cuentasSinLeasing.contains(nombreCuenta))
				posicionesCuentasSinLeasing.add(new StringBuffer().append(valorTipoCuenta).append(", ").append(nombreCuenta).toString());
		}


		String[] arrayVacio = new String[0];
		// The arrays are replaced only after every check passed; TIPO_CUENTA1 holds descriptions
		// in type-number order, not position order.
		Constantes.TIPO_CUENTA = (String[]) posicionesCuentas.toArray(arrayVacio); 
		Constantes.TIPO_CUENTA_SINLEASING = (String[]) posicionesCuentasSinLeasing.toArray(arrayVacio); 
		Constantes.TIPO_CUENTA1 = (String[]) descripcionCuentas.toArray(arrayVacio); 
		logger.config(new StringBuffer("Descripciones de Tipos de Cuentas: ").append(descripcionCuentas).toString());
		logger.config(new StringBuffer("Posiciones de Tipos de Cuentas: ").append(posicionesCuentas).toString());
		logger.config(new StringBuffer("Posiciones de Tipos Cuentas sin Leasing: ").append(posicionesCuentasSinLeasing).toString());
		
	}
	
}
