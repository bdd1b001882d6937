/*
 * Contract shared by the SubCrc records: init gets the raw response, then parseData decodes it.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

public interface SubServicios {
    
    public void init(String cadenaRespuesta);

    public void parseData() throws MQParameterException, MQExecutionException;
}
