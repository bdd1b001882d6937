package cl.cyvivia.sce.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.XmlTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class PDFPrinterManagerTest {

    /** Renders a request with WEB-INF/xsl/credito.xsl, its XML built as AdminAction case 5 builds it. */
    @Test
    public void rendersTheRequestAsPdf() throws Exception {
        SolicitudTO s = new SolicitudTO();
        s.setNumSolicitud(4711);
        s.setFechaSolicitud(new Date());
        s.setNombreSolicitante("Juan Perez Soto");
        s.setRut(12345678);
        s.setDv('5');
        s.setDvUsuarioModificacion('5');
        s.setRepactaCredito('S');
        s.setMontoSolicitado(1500000);
        s.setNumeroCuotas(24);
        s.setCallePasajeAvenida("Los Aromos 321");
        s.setComunaDesc("\u00d1u\u00f1oa");
        s.setNumeroCuenta("987654321");
        SolicitudDatosAvalesTO aval = new SolicitudDatosAvalesTO();
        aval.setNombreAval("Ana Torres Vega");
        aval.setDv('6');
        SolicitudDatosEmpresaTO empresa = new SolicitudDatosEmpresaTO();
        empresa.setNombreEmpresa("Comercial Los Andes S.A.");
        empresa.setDvEmpresa('3');
        SolicitudCreditoRepactarTO credito = new SolicitudCreditoRepactarTO();
        credito.setFolio(5551);

        final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ServletContext.class}, (p, m, a) -> "getRealPath".equals(m.getName())
                ? new File("src/main/webapp/" + a[0]).getAbsolutePath() : null);
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }
        };
        final Map headers = new HashMap();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class}, (p, m, a) -> {
                if ("getOutputStream".equals(m.getName())) return out;
                if (a != null) headers.put(m.getName(), a[a.length - 1]);
                return null;
            });

        PDFPrinterManager pdfMgr = FactoryManager.getInstance().getPDFPrinterManager();
        String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><root>" + pdfMgr.getXMLParams(context)
            + s.toString() + XmlTO.getCollectionXML(Collections.singletonList(aval))
            + XmlTO.getCollectionXML(Collections.singletonList(empresa))
            + XmlTO.getCollectionXML(Collections.singletonList(credito)) + "</root>";
        pdfMgr.init(xml, context, response, "credito.xsl");
        pdfMgr.getPdf();

        assertEquals("application/pdf", headers.get("setContentType"));
        assertEquals(new Integer(body.size()), headers.get("setContentLength"));
        String text;
        try (PDDocument pdf = Loader.loadPDF(body.toByteArray())) {
            text = new PDFTextStripper().getText(pdf);
        }
        for (String value : new String[] {"4711", "Juan Perez Soto", "12.345.678-5", "$ 1.500.000", "24",
                "Los Aromos 321", "\u00d1u\u00f1oa", "987654321", "Ana Torres Vega", "Comercial Los Andes S.A.", "5551"}) {
            assertTrue(value + " in:\n" + text, text.contains(value));
        }
        assertFalse("an unset text field prints empty", text.contains("null"));
    }
}
