/*
 * Serializable holder for a date that starts as the moment the object is constructed and can be
 * replaced through setFecha.
 */
package cl.cyvivia.sce.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class GetToday implements Serializable {

    Date fecha;

    public GetToday() {
        Calendar hoy = Calendar.getInstance();
        setFecha(hoy.getTime());
    }

    public Date getFecha() {
        return this.fecha;
    }

    public void setFecha(Date date) {
        fecha = date;
    }

}
