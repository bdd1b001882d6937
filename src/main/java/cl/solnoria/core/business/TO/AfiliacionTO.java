/*
 * Carries one affiliation of a company: its type code, date, office, branch, company Rut, company
 * type char and name. Values are set and read through plain accessors. Two predicates turn the
 * numeric type into a yes or no answer.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.business.ConstantesSolnoria;
import cl.solnoria.core.util.AbsoluteDate;
import cl.cyvivia.sce.util.Rut;

/**
 * Affiliation record. tipo takes the AFILIADO or ASOCIADO code from ConstantesSolnoria.
 */
public class AfiliacionTO
					implements TransferObject, ConstantesSolnoria {
	/**
	 * The default value is 0, so a fresh object answers false to both isAfiliado and isAsociado
	 * until setTipo runs.
	 */
	private int tipo;
	private AbsoluteDate fecha;
	private int oficina;
	private Rut rutEmpresa;
	/**
	 * Meant to hold one of the EMPRESA_ chars, but setTipoEmpresa accepts any char without
	 * checking.
	 */
	private char tipoEmpresa;
	private String nombreEmpresa;
	private int sucursal;
	
	public boolean isAfiliado() {
		if (tipo == AFILIADO)
			return true;
		
		return false;
	}
	
	public boolean isAsociado() {
		if (tipo == ASOCIADO)
			return true;
			
		return false;
	}
			
	public int getTipo() {
		return tipo;
	}
	
	public void setTipo(int aType) {
		tipo = aType;
	}
	
	public AbsoluteDate getFecha() {
		return fecha;
	}
	
	public void setFecha(AbsoluteDate afiliationDate) {
		fecha=afiliationDate;
	}
	
	public Rut getRutEmpresa() {
		return rutEmpresa;
	}
	
	public void setRutEmpresa(Rut aRut) {
		rutEmpresa=aRut;
	}
	
	public char getTipoEmpresa() {
		return tipoEmpresa;
	}
	
	public void setTipoEmpresa(char type) {
		tipoEmpresa=type;
	}
	
	public int getSucursal() {
		return sucursal;
	}
	
	public void setSucursal(int aBranch) {
		sucursal=aBranch;
	}
	
	public int getOficina() {
		return oficina;
	}
	
	public void setOficina(int anOffice) {
		oficina= anOffice;
	}

	public String getNombreEmpresa() {
		return nombreEmpresa;
	}

	/**
	 * Stores the name trimmed and upper-cased in the default locale, so "  mi empresa " becomes
	 * "MI EMPRESA". A null name throws NullPointerException.
	 */
	public void setNombreEmpresa(String nombre) {
		this.nombreEmpresa=nombre.trim().toUpperCase();
	}

}
