/*
 * Gives one lazily created FactoryManager through which callers reach the managers. Each getter
 * only returns that manager's own getInstance result, so whether the object is shared depends on
 * that manager.
 */
package cl.cyvivia.sce.manager;

public class FactoryManager 
{
	private FactoryManager() {}
	
	public PerfiladorManager getPerfiladorManager()
	{
		return PerfiladorManager.getInstance();
	}
	
	
	public SimulacionManager getSimulacionManager()
	{
		return SimulacionManager.getInstance();
	}
	
	public SolicitudManager getSolicitudManager(){
		return SolicitudManager.getInstance();
	}
	
	/**
	 * PDFPrinterManager.getInstance builds a new object on each call, so every call here returns a
	 * fresh printer.
	 */
	public PDFPrinterManager getPDFPrinterManager(){
		return PDFPrinterManager.getInstance();
	}
	/**
	 * Created lazily under the class lock. The getters only delegate to each manager's own
	 * getInstance.
	 */
	public static synchronized FactoryManager getInstance() { 
              if(instance == null){
                   instance = new FactoryManager();
              }
         return instance; 
    } 
	private static FactoryManager instance = null;
}
