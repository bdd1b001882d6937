/*
 * Converts Java strings to and from host text for program parameters. Input parameters carry only
 * the encoded bytes. Output parameters also send their starting value and reserve an output buffer
 * of the same byte length, which getOutputString decodes back into a string.
 */
package cl.solnoria.core.resources.as400;

import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramParameter;

public class StringProgramParameter extends ProgramParameter {

    private boolean input;

    public StringProgramParameter(String s) {
        this(s, true);
    }

    public StringProgramParameter(String s, boolean input) {
        this.input = input;
        if (input) {
            setInputString(s);
        } else {
            setOutputString(s);
        }
    }

    public void setInputString(String s) {
        // The converter is sized to the string's length, so "ABC" becomes a 3-byte field.
        AS400Text as400Text = new AS400Text(s.length());
        byte[] data = as400Text.toBytes(s);
        try {
            setInputData(data);
        } catch (Exception e) {
        }
    }

    public void setOutputString(String s) {
        AS400Text as400Text = new AS400Text(s.length());
        byte[] data = as400Text.toBytes(s);
        try {
            setInputData(data);
            // The returned value can be no longer than the starting value, so a 10-character
            // placeholder allows 10 characters back.
            setOutputDataLength(data.length);
        } catch (Exception e) {
        }
    }

    public String getOutputString() {
        // Only output parameters have output data to decode.
        if (input) {
            throw new UnsupportedOperationException("This is an input parameter type");
        }
        byte[] data = getOutputData();
        AS400Text as400Text = new AS400Text(getOutputDataLength());
        return (String) as400Text.toObject(data);
    }
}
