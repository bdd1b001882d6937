/*
 * Requests nominas for an oficina and rutEmpresa sent as 3 and 9 zero-padded digits, turning reply
 * rows into SubCrc403 objects and checking their count against the total the reply carries.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

/** 
 * Servicio Crc403. 
 */

public class Crc403 extends BaseCrp implements Servicios {
	
   	private Collection nominas;
   	private int totalNominas;

   	public Crc403() {}
   	
   	public Crc403(int oficina, int rutEmpresa) throws MQParameterException {
      	this.setInt(oficina, 3);
      	this.setInt(rutEmpresa, 9);
   	}

   	public void parseData(String resptaMQ) 
   		throws MQParameterException, MQExecutionException, MQResultException {
      	this.setCadenaRetorno(resptaMQ);
      	super.getFlags();
      	// 50 slots of 31 characters take 1,550 characters after the flags; blank or all-zero slots
      	// are dropped, and a differing 3-digit total that follows throws MQResultException.
      	this.setNominas(this.getCollection(31,50));
      	this.setTotalNominas(this.getInt(3));
      	if (this.getNominas().size() != this.getTotalNominas()) {
      	    throw new MQResultException();
      	}
   	}

   	public Collection getNominas() {
      	return nominas;
   	}
   
   	public int getTotalNominas() {
      	return totalNominas;
   	}
   
   	public void setNominas(Collection valor) {
      	this.nominas = valor;
   	}
   
   	public void setTotalNominas(int valor) {
      	this.totalNominas = valor;
   	}
   
}
