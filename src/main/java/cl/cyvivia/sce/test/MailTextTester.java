/*
 * Prints each mail text template expanded with sample values, framed by dashed lines, so the
 * output can be checked by eye. Row i of parms is expanded into resource texto(i+1).txt, so row
 * order must follow the file numbering. The labels above the rows do not change which file is
 * used; only the position does.
 */
package cl.cyvivia.sce.test;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.TextTemplate;

import java.io.IOException;

public class MailTextTester {
	

	/**
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		// Rows differ in length (10, 9, 9, 9, 8 and 8 values) because each template takes its own
		// list of positional arguments.
		Object[][] parms = {

				// email2
				{"Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), "12456", new AbsoluteDate(), "1500000", new Integer(12), "200", "Juan Za\u00f1artu", "ACME Corp."}, 
				
				// email1
				{"Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), "12456", new AbsoluteDate(), "1500000", new Integer(12), "Juan Za\u00f1artu", "ACME Corp."}, 

				
				// email3_1
				{"ACME Corp.", "12456", "Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), new AbsoluteDate("01/05/2006"), "1500000", new Integer(12), new AbsoluteDate()}, 
				
				// email3					
				{"ACME Corp.", "12456", "Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), new AbsoluteDate("01/05/2006"), "1500000", new Integer(12), new AbsoluteDate()}, 

				// email4_1
				{"Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), "12456", new AbsoluteDate("01/05/2006"), "1500000", new Integer(12), new AbsoluteDate()}, 

				// email4					
				{"Juan P\u00e9rez Gonz\u00e1lez", new Integer(10450366), new Integer(7), "12456", new AbsoluteDate("01/05/2006"), "1500000", new Integer(12), new AbsoluteDate()}, 
		};
		
		for (int number = 0; number < parms.length; number ++) {
			// For number 0 this yields .../texto1.txt, and for 5 it yields .../texto6.txt.
			String resourceName = "/cl/cyvivia/sce/config/templates/mail/texto" + (number+1) + ".txt" ;
			TextTemplate mailText = TextTemplate.getInstance(resourceName); 

			System.out.println("Mail Texto #" + (number+1) + ":");
			// Pads an empty string to width 80 with '-' to draw the separator line.
			System.out.println( Padder.lpad("", 80, '-'));
			System.out.println( mailText.expand(parms[number]));
			System.out.println( Padder.lpad("", 80, '-'));
			System.out.println();
		}
	}

}
