/*
 * Describes an office by code, name and region, and classifies it as fixed, mobile or other from
 * its code. The hash comes from the code alone and is cached in a field that the constructors and
 * setCodigo refresh, while equals also compares name and region. Objects that are equal under
 * equals therefore share a code and so a hash. getType drives isMovil and isFija.
 */
package cl.solnoria.core.business.TO;

public class OficinaTO implements TransferObject {

	private static final int FIXED = 0;

	private static final int MOBILE = 1;

	private static final int ANY = 2;

	public static final int FIJA = FIXED;

	public static final int MOVIL = MOBILE;

	public static final int CUALQUIERA = ANY;

	private static final int FIRST_MOBILE = 200;

	private static final int LAST_MOBILE = 299;

	private int 	number;
	
	private String 	name;
	
	private int 	region;
	
	/**
	 * After the no-argument constructor this stays 0, which already matches the hash of the
	 * default code 0.
	 */
	private int 	hashCode;

	public OficinaTO() { }
	
	public OficinaTO(int codigo, String nombre, int region) {
		this.number = codigo;
		this.name = nombre;
		this.region = region;
		this.hashCode = (new Integer(codigo)).hashCode();
	}

	/**
	 * Constructor de copia.
	 * @param oficina El objeto a copiar.
	 */
	public OficinaTO(OficinaTO oficina) {
		this.number = oficina.number;
		this.name = oficina.name;
		this.region = oficina.region;
		this.hashCode = oficina.hashCode;
	}

	public void setCodigo(int cod) { 
		this.number = cod;
		// The hash is cached from the code alone, here and in the constructors; an Integer hashes to
		// its own value, so code 205 gives 205.
		this.hashCode = (new Integer(cod)).hashCode();
	}

	public int getCodigo() { return this.number; }

	public void setNombre(String nombre) { this.name = nombre; }

	public String getNombre() { return this.name; }

	public void setRegion(int region) { this.region = region; }

	public int getRegion() { return this.region; }

	/**
	 * Names are compared with equals, so two null names match. Null or an object of another class
	 * gives false.
	 */
	public boolean equals(Object o) {
		if (o != null && o instanceof OficinaTO) {
			OficinaTO other = (OficinaTO)o;
			if ((this.number == other.number)&&(this.name == null ? other.name == null : this.name.equals(other.name))&&(this.region == other.region))
				return true;
			else 
				return false;				
		}
		else {
			return false;
		}
	}

	public int hashCode() { return this.hashCode; }

	public String toString() {
		return new StringBuffer("number=").append(number)
				.append(", name=").append(this.name)
				.append(", region=").append(this.region).toString();
	}

	/**
	 * Codes below 200 are fixed, except code 7 in region 13, which is mobile. Codes 200 to 299 are
	 * mobile, and anything above 299 is CUALQUIERA. For example, code 150 gives FIJA, 250 gives
	 * MOVIL and 300 gives CUALQUIERA; negative codes fall into the first branch.
	 */
	public int getType() {
		if (this.number < FIRST_MOBILE) {
			if ((this.number == 7) && (this.region == 13))
				return OficinaTO.MOVIL;
			else {
				return OficinaTO.FIJA;				
			}
		}
		else if ((FIRST_MOBILE <= this.number) && (this.number <= LAST_MOBILE)) {
			return OficinaTO.MOVIL;
		}
		else {
			return OficinaTO.CUALQUIERA;
		}
	}
	
	public boolean isMovil() {
		return (this.getType() == OficinaTO.MOVIL);
	}
	
	public boolean isFija() {
		return (this.getType() == OficinaTO.FIJA);
	}
	
}
