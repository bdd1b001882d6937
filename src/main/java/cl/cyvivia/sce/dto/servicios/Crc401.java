/*
 * Requests detail rows for an oficina and folio sent as 3 and 9 zero-padded digits, so oficina 12
 * and folio 345 give "CRC401012000000345"; the reply rows become SubCrc401 objects.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

/** 
 * Servicio Crc401.
 */

public class Crc401 extends BaseCrp implements Servicios {
	
   	private Collection detalleCuotas;
   	private int totalCuotas;

   	public Crc401() {}

   	public Crc401(int oficina, int folio) throws MQParameterException {
      	this.setInt(oficina, 3);
      	this.setInt(folio, 9);
   	}
   
   	public void parseData(String resptaMQ) 
   		throws MQParameterException, MQExecutionException, MQResultException {
      	this.setCadenaRetorno(resptaMQ);
      	super.getFlags();
      	// 180 slots of 49 characters follow the flags; blank or all-zero slots are skipped, so
      	// fewer rows may be kept.
      	this.setDetalleCuotas(this.getCollection(49,180));
      	this.setTotalCuotas(this.getInt(3));
      	// The 3-digit total after the slots must equal the rows kept, or MQResultException is
      	// thrown.
      	if (this.getDetalleCuotas().size() != this.getTotalCuotas()) {
      	    throw new MQResultException();
      	}
   	}

   	public Collection getDetalleCuotas() {
      	return detalleCuotas;
   	}
   
   	public int getTotalCuotas() {
      	return totalCuotas;
   	}
   
   	public void setDetalleCuotas(Collection valor) {
      	this.detalleCuotas = valor;
   	}
   
   	public void setTotalCuotas(int valor) {
      	this.totalCuotas = valor;
   	}
      
}
