package cl.cyvivia.sce.mensajes;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "cl.cyvivia.sce.mensajes.config";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {  }

	public static String getString(final String key) {
		String retorno = null;
		try {
			retorno = RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			retorno = new StringBuffer(String.valueOf('!')).append(key).append('!').toString();
		}
		return retorno;
	}
	/**
	 * Obtiene el valor de la propiedad asociada a la llave,
	 * entregando un valor boolean como valor de retorno
	 * @param key String
	 * @return boolean , valor
	 */
	public static boolean getBoolean(final String key){
		boolean retorno = false;
		try {
			final String cadena = RESOURCE_BUNDLE.getString(key);
			if ("true".equals(cadena)){
				retorno = true;
			}
		} catch (final MissingResourceException e) {
			retorno = false;
		}
		return retorno;
	}

}
