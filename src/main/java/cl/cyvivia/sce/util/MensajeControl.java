package cl.cyvivia.sce.util;

import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.io.Serializable;

/**
 * Serializable holder for a message number, a message type and a text.
 */
public class MensajeControl implements Serializable {

    int nroMensaje;
    int tipoMensaje;
    String texto;

    public MensajeControl() {
    }

    /**
     * sKey is stored unchanged as the text. The setters shown raise no exception.
     */
    public MensajeControl(int nro, int tipo, String sKey) throws MQParameterException, MQResultException {

        setNroMensaje(nro);
        setTipoMensaje(tipo);
        setTexto(sKey);

    }

    /**
     * @return Returns the nroMensaje.
     */
    public int getNroMensaje() {
        return nroMensaje;
    }

    /**
     * @return Returns the tipoMensaje.
     */
    public int getTipoMensaje() {
        return tipoMensaje;
    }

    /**
     * @param nro The nroMensaje to set.
     */
    public void setNroMensaje(int nro) {
        this.nroMensaje = nro;
    }

    /**
     * @param tipo The tipoMensaje to set.
     */
    public void setTipoMensaje(int tipo) {
        this.tipoMensaje = tipo;
    }
    /**
     * @return Returns the texto.
     */
    public String getTexto() {
        return texto;
    }
    /**
     * @param texto The texto to set.
     */
    public void setTexto(String texto) {
        this.texto = texto;
    }
}
