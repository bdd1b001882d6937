/*
 * Records, for one person's Rut, the deudasInterCajas and impedido flags. They are filled either
 * all at once through the three-argument constructor or one by one through the setters.
 */
package cl.solnoria.core.business.TO;

import cl.cyvivia.sce.util.Rut;

public class BloqueoInterCajaTO
						implements TransferObject {
	private Rut rut;
	
	private boolean deudasInterCajas;
	
	private boolean impedido;

	/**
	 * Leaves rut null and both flags false until the setters run.
	 */
	public BloqueoInterCajaTO() {
		super();
	}
	
	public BloqueoInterCajaTO(Rut rutPersona,
														boolean tieneDeudasInterCajas,
														boolean estaImpedido) {
		this.rut = rutPersona;
		this.deudasInterCajas = tieneDeudasInterCajas;
		this.impedido = estaImpedido;
	}
	
	public void setRut(Rut aRut) {
		rut = aRut;
	}
	
	public void setDeudasInterCajas(boolean tieneDeudas) {
		deudasInterCajas = tieneDeudas;
	}
	
	public void setImpedido(boolean estaImpedido) {
		impedido = estaImpedido;
	}
	
	public Rut getRut() {
		return this.rut;
	}
	
	public boolean hasDeudasInterCajas() {
		return this.deudasInterCajas;
	}
	
	public boolean isImpedido() {
		return this.impedido;
	}
}
