/*
 * Builds a list of ParseFechaD entries for choosing a day, month or year: type 0 gives days 1 to
 * 31, type 1 gives the twelve months and type 2 gives years. Each list starts with an id-0 heading
 * entry. The list is built once, in the constructor, so setTipo does not rebuild it.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.Constantes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class ParseFecha  {
	private int tipo;
	private Collection datosParse;

	public ParseFecha() {
		datosParse=null;
	}

	public ParseFecha(int tipo_p) {
		tipo=tipo_p;
		// No Locale is passed, so month names come from the default locale; their first letter is
		// upper-cased below.
		DateFormat formatter = new SimpleDateFormat("MMMM");
		DateFormat formatter1 = new SimpleDateFormat("dd/MM/yy");
		Calendar hoy=Calendar.getInstance();
		int yearMax=hoy.get(Calendar.YEAR);
		// Years run from the current year downward; if the range constant were 10 and the year
		// 2024, the list would hold 2024 down to 2014, eleven years.
		int yearMin=yearMax-Constantes.RANGO_DE_ANOS_CALENDARIO;
		Date today=null;

		datosParse=new ArrayList();

		switch (tipo) {
			case 0: {
						int id=0;
						String texto="Día";
						datosParse.add(new ParseFechaD(id,texto));

						for (int i = 1; i <=31; i++) {
							id=i;
							texto=String.valueOf(id);
							
							// Agregar cero a la izquierda
							if (texto.length()!=2) {
								// Pads single digits to two characters, so 7 becomes "07"; 10 to
								// 31 stay as they are.
								texto=new StringBuffer("0")
										.append(String.valueOf(id)).toString();
							}
							
							datosParse.add(new ParseFechaD(id,texto));
						}
		
						break;
			}
			case 1: {
						int id=0;
						String texto="Mes";
						datosParse.add(new ParseFechaD(id,texto));
						
						for (int i = 1; i <=12; i++) {
							id=i;
							try {
								// Parses day 1 of month id in a fixed year only to get a Date to
								// format, so "01/3/04" gives the third month's name.
								today=formatter1.parse(new StringBuffer("01/")
										.append(String.valueOf(id))
										.append("/04").toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							String mes=formatter.format(today);
							String primera=mes.substring(0,1);
							mes=new StringBuffer(String.valueOf(primera.toUpperCase()))
									.append(mes.substring(1,mes.length())).toString();
							datosParse.add(new ParseFechaD(id,mes));
						}
		
						break;
			}
			case 2: {
						int id=0;
						String texto="Año";
						datosParse.add(new ParseFechaD(id,texto));
						for (int i = yearMax ; i>=yearMin; i--) {
							id=i;
							texto=String.valueOf(id);
							datosParse.add(new ParseFechaD(id,texto));
						}
		
						break;
			}
			// Any other type leaves the list null, so callers must check getDatosParse for null.
			default: 	datosParse=null;
						break;
		}
	}

	public Collection getDatosParse() {
		return datosParse;
	}

	public int getTipo() {
		return tipo;
	}

	public void setDatosParse(Collection collection) {
		datosParse = collection;
	}

	public void setTipo(int i) {
		tipo = i;
	}

}
