/*
 * Queries by a rut sent as 9 zero-padded digits and reads a fixed-layout reply: after the two
 * flags checked by getFlags come flag3, a 3-digit oficina, a 9-digit folio and two AAAAMMDD dates.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

import java.util.Date;

/** 
 * Servicio Crc404. 
 */

public class Crc404 extends BaseCrp implements Servicios {
	
   	private int oficinaProceso;
   	private int folioCredito;
   	private Date inicioCobertura;
   	private Date terminoCobertura;
   	private int flag3;

   	public Crc404() {}
   	public Crc404(int rut) throws MQParameterException {
    	this.setInt(rut, 9);
   	}

   	public void parseData(String resptaMQ) 
   		throws MQParameterException, MQExecutionException {
      	this.setCadenaRetorno(resptaMQ);
      	super.getFlags();
      	// flag3 is stored without being checked, unlike the two flags read in getFlags.
      	this.setFlag3(this.getInt(1));
      	this.setOficinaProceso(this.getInt(3));
      	this.setFolioCredito(this.getInt(9));
      	// Reply offsets run 2 for flag3, 3-5 oficina, 6-14 folio, 15-22 and 23-30 the dates, so at
      	// least 31 characters are needed; a blank date throws NumberFormatException, and parsed
      	// dates keep the current time of day from Calendar.getInstance.
      	this.setInicioCobertura(this.getDate());
      	this.setTerminoCobertura(this.getDate());
   	}
   
   	public int getFolioCredito() {
      	return folioCredito;
   	}
   	
   	public Date getInicioCobertura() {
      	return inicioCobertura;
   	}
   	
   	public int getOficinaProceso() {
      	return oficinaProceso;
   	}
   	
   	public Date getTerminoCobertura() {
      	return terminoCobertura;
   	}
   	
   	public void setFolioCredito(int valor) {
      	this.folioCredito = valor;
   	}
   	
   	public void setInicioCobertura(Date valor) {
      	this.inicioCobertura = valor;
   	}
   	
   	public void setOficinaProceso(int valor) {
      	this.oficinaProceso = valor;
   	}
   	
   	public void setTerminoCobertura(Date valor) {
      	this.terminoCobertura = valor;
   	}

   	public int getFlag3() {
      	return flag3;
   	}
  
   	public void setFlag3(int valor) {
      	this.flag3 = valor;
   	}
   
}
