/*
 * Stand-in for an AS400 program of the Caja (CRC403 .. CRC470), which is not available here.
 * call() hands the program's input to CajaBackend and returns its answer in the AS400 framing:
 * the flags in the control parameter, the data in the output parameter, each of the width the
 * caller gives. Where a program's AS400 layout differs from the MQ one (CRC458, CRC466,
 * CRC468), the request or the answer is converted.
 */
package caja.backend;

import cl.solnoria.core.resources.EISConnection;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;

public class CajaEISResource extends EISResource {

    public CajaEISResource(String resourceName, EISConnection connection) throws EISException {
        super(resourceName, connection);
    }

    /**
     * params: the input, then the control and output placeholders; returns
     * {messages, control, output}, messages null on success.
     */
    public Object[] call(Object[] params, boolean[] modes) throws EISException {
        if (getEISConnection().getHandle() == null) {
            throw new EISException("failed AS400 program call " + getPhysicalName() + " (not connected).");
        }
        String program = getResourceName();
        String input = (String) params[0];
        int controlLength = ((String) params[1]).length();
        int outputLength = ((String) params[2]).length();
        if ("CRC466".equals(program) && input.length() >= 40) {
            // The MQ service takes no montoSolicitado (12 digits after tipoTrabajador).
            input = input.substring(0, 28) + input.substring(40);
        }
        String[] reply = CajaBackend.reply(program, input);
        if (reply == null) {
            return new Object[] { "CPF0001 Program " + program + " not found.", null, null };
        }
        String data = reply[1];
        if ("CRC458".equals(program) && data.length() == 3) {
            // V(3,2) instead of an integer percentage.
            data = data + "00";
        } else if ("CRC468".equals(program) && data.length() == 99 * 44 + 2) {
            // 300 rows and a 3-digit count instead of 99 rows and a 2-digit count.
            data = pad(data.substring(0, 99 * 44), 300 * 44, ' ') + "0" + data.substring(99 * 44);
        }
        return new Object[] { null, pad(reply[0], controlLength, '0'), pad(data, outputLength, ' ') };
    }

    private static String pad(String s, int width, char c) {
        StringBuffer sb = new StringBuffer(s.length() > width ? s.substring(0, width) : s);
        while (sb.length() < width) {
            sb.append(c);
        }
        return sb.toString();
    }
}
