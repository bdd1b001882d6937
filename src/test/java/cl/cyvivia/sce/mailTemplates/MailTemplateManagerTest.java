package cl.cyvivia.sce.mailTemplates;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.Constantes;
import cl.solnoria.core.util.TextTemplate;

import org.junit.Test;

public class MailTemplateManagerTest {

    /** Each template, filled with as many values as its caller passes, shows them all and no placeholder. */
    @Test
    public void everyTemplateUsesExactlyItsCallersArguments() {
        // texto1 EncargadoEmpresaAction approval, texto2 its rejection, texto3/4 AdminAction to the
        // company, texto5/6 AdminAction and SolicitudAction to a pensioner
        int[] argCount = {10, 9, 9, 9, 8, 8};
        TextTemplate[] templates = MailTemplateManager.getInstance().getTemplates();
        for (int t = 0; t < argCount.length; t++) {
            Object[] args = new Object[argCount[t]];
            for (int i = 0; i < args.length; i++) {
                args[i] = "<" + i + ">";
            }
            String mail = templates[Constantes.MAIL_TEXT1 + t].expand(args);
            for (int i = 0; i < args.length; i++) {
                assertTrue("texto" + (t + 1) + " shows {" + i + "}", mail.contains("<" + i + ">"));
            }
            assertFalse("texto" + (t + 1) + ":\n" + mail, mail.contains("{"));
        }
    }
}
