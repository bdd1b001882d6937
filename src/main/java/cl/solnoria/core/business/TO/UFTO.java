package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.AbsoluteDate;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UFTO implements TransferObject {

	private AbsoluteDate 			date;
	
	private double						value;
	
	public UFTO() {
		
	}

	/**
	 * Crea un objeto cuyo valor es <code>value</code> y fecha de valor <code>date</code>.
	 * @param date La fecha de la UF.
	 * @param value Valor de la UF.
	 */
	public UFTO(AbsoluteDate date, double value) {
		this.date = date;
		this.value = value;
	}
	
	public UFTO(UFTO uf) {
		this.date = uf.date;
		this.value = uf.value;		
	}
	
	/**
	 * Retorna la fecha de la UF.
	 * @return La fecha de la UF.
	 */
	public AbsoluteDate getDate() { return this.date; }
	
	/**
	 * Retorna el valor de la UF.
	 * @return El valor de la UF.
	 */
	public double getValue() { return this.value; }
	
	/**
	 * Retorna una <code>String</code> con el valor de la UF formateado.
	 * @return El valor formateado.
	 */
	public String valueToString() {
		NumberFormat 	ufFormat;
		
		// At least five integer digits and exactly two decimals, grouped by thousands with the
		// default locale's symbols: 1234.5 prints as 01,234.50 in an English locale.
		ufFormat = new DecimalFormat("00,000.00");
		return ufFormat.format(value);
	}
	
	/**
	 * Retorna una <code>String</code> con la fecha y el valor.
	 * @return Una <code>String</code> con la fecha y el valor.
	 */
	public String toString() {
		AbsoluteDate 	aDate;
		
		aDate = new AbsoluteDate(this.date);
		
		// Date, two spaces, "$ ", then the formatted value.
		return new StringBuffer().append(aDate).append("  $ ").append(this.valueToString()).toString();
	}
	
}
