package cl.cyvivia.sce.manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.TraxInputHandler;
import org.xml.sax.InputSource;

/**
 * PDFPrinterManager.
 */

public class PDFPrinterManager {
    
    
     private ServletContext context = null;  
     private HttpServletResponse response = null;
     private String template = null;
     private String xml = null;
     
    
     
     /**
      * Example: if the real path of WEB-INF is /app/WEB-INF, ImagenPag01 holds
      * /app/WEB-INF/imagenes-pdf/bn01.jpg.
      */
     public String getXMLParams(ServletContext contexto){
          String path, xmlParams;
          path = contexto.getRealPath("WEB-INF") + "/" + "imagenes-pdf" + "/";
          xmlParams = "<Params>" +
	          "<ImagenPag01>" + path + "bn01.jpg" + "</ImagenPag01>" +
	          "<ImagenPag02>" + path + "bn02.jpg" + "</ImagenPag02>" +
	          "<ImagenPag03>" + path + "bn03.jpg" + "</ImagenPag03>" +
	          "<ImagenPag04>" + path + "bn04.jpg" + "</ImagenPag04>" +
          "</Params>"; 
          return xmlParams;
     }
     
     
     
     /** 
     * Factory method del manager
     * @return a new instance on every call, since it holds one request's XML, template and
     *         response between init and getPdf
     */ 
    public static synchronized PDFPrinterManager getInstance() { 
         return new PDFPrinterManager(); 
    } 
    
    private PDFPrinterManager(){
    	;
    }
    
    /**
     * Must be called before getPdf, because getPath and renderXML read the fields set here.
     */
    public void init(String pXml, ServletContext pContext, HttpServletResponse pResponse, String pTemplate){
    	this.context = pContext;
    	this.response = pResponse;
    	this.template = pTemplate;
    	this.xml = pXml;
    }
    
   
    
    private String getPath(){
    	// The stylesheet is read from WEB-INF/xsl/ plus the template name given to init.
    	return this.context.getRealPath("WEB-INF") + "/" + "xsl" + "/"  + template;
    }
    
    /**
     * Failures here reach the caller as ServletException. If xml is null, nothing is written to
     * the response.
     */
    public void getPdf() throws ServletException {
		FileInputStream xslStream = null;
		String path = getPath();
		try { 
	    	xslStream = new FileInputStream(path); 
	    } catch (FileNotFoundException e) { 
	    	throw new ServletException(e);
	    }
	    
	    TraxInputHandler input = null;
	    
	    try {
	    	if ((xml != null) && (xslStream != null)) {
	    		// The XML text is encoded as Cp1252 bytes before it is handed to the parser.
	    		input = new TraxInputHandler(new InputSource(
	    				new ByteArrayInputStream(xml.getBytes("Cp1252"))), new InputSource(xslStream));
	    	}
	    } catch (FOPException e) { 
	    	throw new ServletException(e);
	    } catch (UnsupportedEncodingException uex) {
            throw new ServletException(uex);
	    } finally {
	    	// The stylesheet has been read whole once the handler is built.
	    	try {
	    		xslStream.close();
	    	} catch (IOException e) {
	    	}
	    }
		
	    if (input != null) {
	    	this.renderXML(input,this.response);
	    }
	    
    	
    }
    
    
    /**
     * Genera el PDF a partir de la transformación y lo escribe en la respuesta como adjunto.
     *
     * @param	input			The XML/XSL input to render
     * @param	response		The servlet response we are creating
     * @exception	ServletException In case of error
     */
    public void renderXML(TraxInputHandler input,HttpServletResponse response) throws ServletException {

        try {
	    	// Construct FOP with desired output format
	        final ByteArrayOutputStream out = new ByteArrayOutputStream();
	        
  		    // Headers are set before any body bytes are written, since they must precede the
  		    // content.
  		    response.setContentType("application/pdf");
            response.addHeader("Content-disposition", "attachment; filename=solicitud-credito.pdf");	        
	    
	        Driver driver = new Driver();
	        driver.setRenderer(Driver.RENDER_PDF);
	        driver.setOutputStream(out);
	    
	        input.run(driver);

	        // Rendering into memory first lets Content-Length be set to the exact PDF size before
	        // writing.
	        final byte[] content = out.toByteArray();

	        response.setContentLength(content.length);     
	        response.getOutputStream().write(content);
	        response.getOutputStream().flush();
            
        
        } catch (Exception ex) {
            ex.printStackTrace();

            // Callers see only a ServletException wrapping the cause. getPdf passes it on.
            throw new ServletException(ex);
        }
    }
}
