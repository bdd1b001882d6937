/*
 * Checks that print managers taken from FactoryManager keep their own request. Two managers are
 * each given a request's XML and a response, and only then asked for their PDFs. Each PDF must
 * carry its own requester's name, so a manager whose init left shared state behind would print the
 * other's data. Java proxies answer the servlet calls with the least the manager needs: real paths
 * under the project's webapp folder and an output stream that fills an in-memory buffer.
 */
package cl.cyvivia.sce.manager;

import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.dto.SolicitudTO;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * The PDF of a request, as the print actions ask for it: init, then getPdf.
 */
public class PDFPrinterManagerTest {

    /** The web application's folder; the manager asks it only for real paths. */
    private static final ServletContext CONTEXTO = (ServletContext) Proxy.newProxyInstance(
            ServletContext.class.getClassLoader(), new Class[] {ServletContext.class},
            (proxy, method, args) -> "src/main/webapp/" + args[0]);

    /** A response whose body goes to pdf. */
    private static HttpServletResponse respuesta(ByteArrayOutputStream pdf) {
        // Only write(int) is overridden, so every byte the manager writes, however it is passed,
        // reaches the buffer one at a time.
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                pdf.write(b);
            }
        };
        // Every method but getOutputStream answers null, so headers and content type set by the
        // manager have no effect here.
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
                new Class[] {HttpServletResponse.class},
                (proxy, method, args) -> "getOutputStream".equals(method.getName()) ? out : null);
    }

    /**
     * Builds the XML the stylesheet turns into a PDF: the manager's own parameters for this
     * context, then the request's text form, inside one root element.
     */
    private static String xml(PDFPrinterManager mgr, String solicitante) {
        SolicitudTO solicitud = new SolicitudTO();
        solicitud.setNombreSolicitante(solicitante);
        solicitud.setDv('0');
        solicitud.setDvUsuarioModificacion('0');
        solicitud.setRepactaCredito('N');
        return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><root>" + mgr.getXMLParams(CONTEXTO)
                + solicitud + "</root>";
    }

    /**
     * Loads the captured bytes with PDFBox and extracts the text, so the test can search it for
     * the requester's name.
     */
    private static String texto(ByteArrayOutputStream pdf) throws Exception {
        try (PDDocument doc = Loader.loadPDF(pdf.toByteArray())) {
            return new PDFTextStripper().getText(doc);
        }
    }

    @Test
    public void twoRequestsPrintingAtOnceEachGetTheirOwnPdf() throws Exception {
        ByteArrayOutputStream pdfA = new ByteArrayOutputStream();
        ByteArrayOutputStream pdfB = new ByteArrayOutputStream();
        PDFPrinterManager a = FactoryManager.getInstance().getPDFPrinterManager();
        // Both managers are initialised before either renders, so state left by one init would
        // show up in the other's PDF.
        a.init(xml(a, "SOLICITANTE A"), CONTEXTO, respuesta(pdfA), "credito.xsl");
        PDFPrinterManager b = FactoryManager.getInstance().getPDFPrinterManager();
        b.init(xml(b, "SOLICITANTE B"), CONTEXTO, respuesta(pdfB), "credito.xsl");
        // Rendering runs in the order A then B; B's init came after A's, so A's PDF would show B's
        // data if the two shared it.
        a.getPdf();
        b.getPdf();
        // A non-empty buffer is checked first so that an empty response fails the assertion rather
        // than failing inside the PDF loader.
        assertTrue(pdfA.size() > 0 && texto(pdfA).contains("SOLICITANTE A"));
        assertTrue(pdfB.size() > 0 && texto(pdfB).contains("SOLICITANTE B"));
    }
}
