/*
 * Requests the value for one date: the request is "CRC400" plus the date as AAAAMMDD, and a null
 * date throws MQParameterException.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/** 
 * Servicio Crc400.
 */

public class Crc400 extends BaseCrp implements Servicios  {

   	private float valorUF;

   	public Crc400(){}
   	
   	public Crc400(Date fecha) throws MQParameterException, MQResultException {
      	this.setDate(fecha);
   	}

   	public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException {
      	this.setCadenaRetorno(resptaMQ);
      	super.getFlags();
      	// After the two flags, 7 integer and 3 decimal characters are read: "0001234" and "567"
      	// give about 1234.567.
      	this.setValorUF(this.getFloat(7,3));
   	}
      
   	public float getValorUF() {
      	return valorUF;
   	}
  
   	public void setValorUF(float valor) {
      	this.valorUF = valor;
   	}
   
}
