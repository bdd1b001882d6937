/*
 * Carries one company-roster record. The Rut and office number are given to the constructor, and
 * no setter changes them afterwards. Type, branch, name, code and situation are filled in through
 * setters.
 */
package cl.solnoria.core.business.TO;

import cl.cyvivia.sce.util.Rut;

public class NominaEmpresaTO implements TransferObject {

    private Rut rut;

    private int oficina;

    private int tipo;
    
    private int sucursal;
    
    private String nombre;
    
    private int codigo;
    
    private int situacion;

    /**
     * Only rut and oficina are set here. tipo, sucursal, codigo and situacion stay 0 and nombre
     * stays null until their setters are called.
     */
    public NominaEmpresaTO(Rut rut, int oficina) {
        this.rut = rut;
        this.oficina = oficina;
    }
 
    public Rut getRut() { return rut; }

    public int getOficina() { return oficina; }
    
    public int getCodigo() { return codigo; }
    
    public String getNombre() { return nombre; }
    
    public int getSituacion() { return situacion; }
    
    public int getSucursal() { return sucursal; }
    
    public int getTipo() { return tipo; }
    
    public void setCodigo(int codigo) { this.codigo = codigo; }
    
    public void setNombre(String nombre) { this.nombre = nombre; }
    
    public void setSituacion(int situacion) { this.situacion = situacion; }
    
    public void setSucursal(int sucursal) { this.sucursal = sucursal; }
    
    public void setTipo(int tipo) { this.tipo = tipo; }
}
