/*
 * Runs the host program named by the resource's physical name, passing string parameters and
 * retrying through reconnects when the call throws. Each parameter is wrapped as a
 * StringProgramParameter, the call is built on the connection's handle, and any messages from a
 * failed run are joined into one string. The result puts that message string first and the output
 * values after it.
 */
package cl.solnoria.core.resources.as400;

import cl.solnoria.core.resources.EISConnection;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.ProgramCall;

public class AS400EISResource extends EISResource {

    /**
     * Total attempts including the first: with 3, two reconnects are tried before the call gives
     * up.
     */
    public static final int RUN_RETRIES = 3;

    public AS400EISResource(String resourceName, EISConnection connection) throws EISException {
        super(resourceName, connection);
    }

    /**
     * params must be Strings, and modes[i] true marks an input parameter. Returns the program
     * messages at [0] (null when the run succeeded), then the output values in parameter order (null
     * after a failed run), so modes {true, false, false} gives a 3-element array.
     */
    public Object[] call(Object[] params, boolean[] modes) throws EISException {

        // modes must be at least as long as params, or the loop below fails with an index error.
        StringProgramParameter[] parmList = new StringProgramParameter[params.length];

        int nOutputParms = 0;
        // Slot 0 of the result holds the message, so output values start at index 1.
        int outputIndex = 1;
        String message = null;

        for (int i = 0; i < params.length; ++i) {
            parmList[i] = new StringProgramParameter((String) params[i], modes[i]);
            if (!modes[i]) {
                ++nOutputParms;
            }
        }

        int retries = 0;

        while (true) {
            try {
                // A new ProgramCall is built on every attempt so that it uses the handle produced
                // by a reconnect.
                ProgramCall program = new ProgramCall((AS400) getEISConnection().getHandle(), getPhysicalName(),
                        parmList);

                // A false result means the program ran but reported failure. message then becomes
                // non-null, even if the list is empty, and that alone marks the run as failed for
                // the output step below.
                if (!program.run()) {
                    AS400Message[] messageList = program.getMessageList();
                    message = "";
                    for (int i = 0; i < messageList.length; ++i) {
                        message = new StringBuffer(String.valueOf(message)).append(messageList[i]).append("\n")
                                .toString();
                    }
                }

                break;
            } catch (Exception e) {
                // A failed reconnect ends the call at once with its own message instead of using
                // up the remaining attempts.
                if (++retries < RUN_RETRIES) {
                    try {
                        getEISConnection().reconnect();
                        continue;
                    } catch (EISException eise) {
                        e.printStackTrace();
                        throw new EISException(new StringBuffer("failed AS400 program call ")
                                .append(getPhysicalName()).append(" (reconnect failed).").toString());
                    }
                } else {
                    e.printStackTrace();
                    throw new EISException(new StringBuffer("failed AS400 program call ").append(getPhysicalName())
                            .append(".").toString());
                }
            }
        }

        // For example, modes {true, false, false, false} gives 3 outputs and a 4-element array.
        Object[] output = new Object[nOutputParms + 1];
        output[0] = message;

        for (int i = 0; i < params.length; ++i) {
            if (!modes[i]) {
                // Output values are read only after a successful run; otherwise each output slot
                // stays null.
                output[outputIndex++] = message == null ? parmList[i].getOutputString() : null;
            }
        }

        return output;
    }
}
