/*
 * Has only an empty main, so running it does nothing.
 */
package cl.cyvivia.sce.test;

public class DateDiff {

	public static void main(String[] args) {

		
	}

}
