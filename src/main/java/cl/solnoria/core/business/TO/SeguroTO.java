/*
 * Describes one insurance record linked to a Rut and a credit: its type, amount, coverage dates,
 * status with the date it took effect, and policy number, all through plain accessors.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.AbsoluteDate;
import cl.cyvivia.sce.util.Rut;

public class SeguroTO implements TransferObject {

	/**
	 * The type constants start at 1, so a tipo left at its default 0 matches none of them.
	 */
	public static final int 		SEGURO_VIDA	= 1;
	public static final int 		SEGURO_DESGRAVAMEN 	= 2;
	public static final int 		SEGURO_CESANTIA		= 3;

	public static final int				DESDE = 0;
	public static final int				HASTA = 1;
	
	private Rut 					rut;

	private CreditoId 				credito;

	private int 					tipo;

	private long 					monto;

	private AbsoluteDate[] 			cobertura;

	private int 					estado;

	private AbsoluteDate 			fechaEstado;

	private int 					poliza;

	public SeguroTO() { }

	public Rut getRut() { return this.rut; }

	public void setRut(Rut rut) { this.rut = rut; }

	public CreditoId getCredito() { return this.credito; }

	public void setCredito(CreditoId credito) { this.credito = credito; }

	public int getTipo() { return this.tipo; }

	public void setTipo(int tipo) { this.tipo = tipo; }

	public long getMonto() { return this.monto; }

	public void setMonto(long monto) { this.monto = monto; }

	public AbsoluteDate[] getCobertura() { return this.cobertura; }

	/**
	 * Stores the caller's array itself, and getCobertura hands back that same array, so changes
	 * made to it outside show up here.
	 */
	public void setCobertura(AbsoluteDate[] cobertura) { 
			this.cobertura = cobertura; 
	}

	public int getEstado() { return this.estado; }

	public void setEstado(int estado) { this.estado = estado; }

	public AbsoluteDate getFechaEstado() { return this.fechaEstado; }

	public void setFechaEstado(AbsoluteDate fechaEstado) { this.fechaEstado = fechaEstado; }

	public int getPoliza() { return this.poliza; }

	public void setPoliza(int poliza) { this.poliza = poliza; }

}
