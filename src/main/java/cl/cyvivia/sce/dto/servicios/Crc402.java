/*
 * Requests the 40-character description for an oficina sent as 3 zero-padded digits, storing the
 * trimmed reply text read after the two flags; an oficina of 1000 or more throws
 * MQParameterException.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/** 
 * Servicio Crc402.
 */

public class Crc402 extends BaseCrp implements Servicios  {

   	private String descripcion;

   	public Crc402(){}
   	
   	public Crc402(int oficina) throws MQParameterException {
      	this.setInt(oficina,3);
   	}

   	public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException {
      	this.setCadenaRetorno(resptaMQ);
      	super.getFlags();
      	this.setDescripcion(this.getString(40));
   	}
      
   	public String getDescripcion() {
      	return descripcion;
   	}
  
   	public void setDescripcion(String valor) {
      	this.descripcion = valor;
   	}
   
}
