/*
 * Turns a subclass instance into XML by reflection. toString wraps the value of each allowed
 * public "get" method in an element named after the getter, inside a root element named after the
 * class's simple name. Dates are formatted as text, Collections are the concatenated toString of
 * their items, and Strings go into escaped CDATA. getXML surrounds that with Constantes.XML_HEADER
 * and XML_FOOTER. The public static helpers build fragments for collections, strings and float
 * arrays; they start with "get", so isAllowed must exclude them from serialization.
 */
package cl.cyvivia.sce.dto;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Basic Transfer Object Class 
 * with toString which returns it
 * as an XML.
 * 
 *
 */
public class XmlTO {
	/**
	 * A single static logger shared by all instances and subclasses, used only to trace date
	 * values.
	 */
	private static Logger logger = LogManager.getLogger();
	
	public XmlTO() {
	}

	/**
	 * Returns stringified TO decorated with 
	 * xml sequential root tag
	 * 
	 * @return xml representation
	 */
	public String getXML() {
		StringBuffer xml = new StringBuffer();
		xml.append(Constantes.XML_HEADER);
		xml.append(toString());
		xml.append(Constantes.XML_FOOTER);
		return xml.toString();
	}
	
	/**
	 * Writes the value of every allowed public getter as an XML element.
	 */
	public String toString() {
		StringBuffer xml = new StringBuffer();
		// getClass returns the runtime subclass, so a SolicitudTO's own getters are included as
		// well as inherited ones.
		Class clase = getClass();

		String nombreClase = clase.getName();

		// Keeps only the simple name. For example, "cl.cyvivia.sce.dto.SolicitudTO" becomes
		// "SolicitudTO", giving the root tag.
		xml.append(new StringBuffer("<").append(nombreClase.substring(nombreClase.lastIndexOf(".") + 1)).append(">").toString());

		// getMethods returns all public methods, inherited and static ones included, in no
		// guaranteed order, so element order in the output is not fixed.
		Method[] metodos = clase.getMethods();

		for (int i = 0; i < metodos.length; i++) {
			String nombreMetodo = metodos[i].getName();

			Class tipoRetorno = metodos[i].getReturnType();

			// For example, "getRut" passes both checks and opens "<rut>": substring(3,4) gives "R"
			// lowercased to "r", followed by "ut".
			if (isGetter(nombreMetodo) && isAllowed(nombreMetodo)) {
				xml.append("<");
				xml.append(nombreMetodo.substring(3, 4).toLowerCase());
				xml.append(nombreMetodo.substring(4));
				xml.append(">");

				try {
					if (tipoRetorno.equals(Date.class)) {
						// The date comes out as a two-digit day, a full month name and a
						// four-digit year. The month name uses the JVM's default locale, since no
						// locale is given.
						SimpleDateFormat formatoFecha = new SimpleDateFormat("dd 'de' MMMMM 'del' yyyy");

						 // The getter is invoked up to three times for one date; each call must
						 // return the same value for the log and the output to match.
						 logger.fine(new StringBuffer().append(metodos[i].invoke(this, null)).toString()); 

						if (metodos[i].invoke(this, null) != null) {
							xml.append(formatoFecha.format(metodos[i].invoke(this, null)));
						}
					} else {
						// Only a declared return type of exactly Collection matches, so a getter
						// returning List or Set falls to the generic branch and is written via
						// toString.
						if ( tipoRetorno.equals(Collection.class)) {
							Collection col = (Collection) metodos[i].invoke(this, null);
							xml.append(getCollectionXML(col));
						} else {
							if ( tipoRetorno.equals(String.class)) {
								// A null String becomes an empty CDATA section, because
								// escapeCData maps null to "".
								xml.append(new StringBuffer("<![CDATA[").append(escapeCData((String) metodos[i].invoke(this, null))).append("]]>").toString());
							} else {
								Object tmp =
									metodos[i].invoke(this, null);

								// Primitives arrive boxed and print via toString; a null result
								// leaves the element empty.
								if (tmp != null) {
									xml.append(tmp.toString());
								}
							}
						}
					
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

				xml.append("</");
				xml.append(nombreMetodo.substring(3, 4).toLowerCase());
				xml.append(new StringBuffer(String.valueOf(nombreMetodo.substring(4))).append(">").toString());
			}
		}
		xml.append(new StringBuffer("</").append(nombreClase.substring(nombreClase.lastIndexOf(".") + 1)).append(">").toString());
		return xml.toString();
	}

	public static boolean isGetter(String nombreMetodo) {
		// Only the prefix is tested, so any public method starting with "get" is treated as a
		// getter unless isAllowed excludes it.
		return nombreMetodo.startsWith("get");
	}
	
	public static boolean isAllowed(String nombreMetodo) {
		boolean result = true;
		// getClass is excluded because it is inherited from Object, and getXML because it calls
		// toString and would recurse forever. The three static helpers are excluded because they
		// take arguments and are not properties of the instance.
		if ("getClass".equals(nombreMetodo)) {
			result = false;	
		} 
		
		if ("getXML".equals(nombreMetodo)) {
			result = false;	
		}	
		
		if ("getCollectionXML".equals(nombreMetodo)) {
			result = false;	
		}				
		if ("getStringXML".equals(nombreMetodo)) {
			result = false;	
		}		
		if ("getFloatArrayXML".equals(nombreMetodo)) {
			result = false;	
		}			
						
	return result;
	}
	
	public static String getCollectionXML(Collection col) {
		StringBuffer sb = new StringBuffer();
		// A null collection yields "", the same as an empty one.
		if (col != null) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) 
				sb.append(iter.next().toString());
		}
		return sb.toString();
	}
	
	public static String getStringXML(String text) {
		String result = text;
		if (text == null)
			result = "";
		// For example, null gives "<![CDATA[]]>", and "a]]>b" gives
		// "<![CDATA[a]]]]><![CDATA[>b]]>".
		result = new StringBuffer("<![CDATA[").append(escapeCData(result)).append("]]>").toString();
		return result;
	}
	
	public static String getFloatArrayXML(float[] values) {
		StringBuffer result = new StringBuffer();
		// Ids are 1-based. For example, {1.5f, 2.0f} yields
		// "<data><id>1</id><value>1.5</value></data><data><id>2</id><value>2.0</value></data>".
		for (int i=0;i<values.length;i++) {
			result.append("<data>");
			result.append("<id>");
			result.append(i+1);
			result.append("</id>");
			result.append("<value>");
			result.append(values[i]);
			result.append("</value>");
			result.append("</data>");		
						
		}
		return result.toString();
	}	

	// Splits any "]]>" so the text cannot close the surrounding CDATA section
	private static String escapeCData(String text) {
		if (text == null)
			return "";
		// The replacement closes the section after "]]" and reopens a new one before ">", so a
		// parser reading both sections gets back the original "]]>".
		return text.replace("]]>", "]]]]><![CDATA[>");
	}

}
