package cl.cyvivia.sce.mailTemplates;

import cl.solnoria.core.util.TextTemplate;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Clase para el parseo y compilación por defecto
 * de los recursos de los templates utilizados para 
 * los mails del SCE. 
 */

public class MailTemplateManager
{	
        private static Logger logger = LogManager.getLogger();
	
	/**
	 * Built eagerly when the class loads, so templates are compiled and logged only once.
	 */
	private static MailTemplateManager instance = new MailTemplateManager();
	
	private final TextTemplate[] templates;
	
	/**
	 * Carga los templates indicados en Constantes.mailTextResourceNames.
	 * Aquellos que no pudieron ser inicializados correctamente
	 * se reemplazan por un template vacío.
	 */
	 
	private MailTemplateManager()
	{
		TextTemplate defaultTemplate = null;
		String[] templateNames = Constantes.mailTextResourceNames;

		try
		{
			// If even the empty template fails, every entry that fails below stays null.
			defaultTemplate = new TextTemplate("");
		}
		catch (IOException e)
		{
		}
		
		// Positions match Constantes.mailTextResourceNames, so callers index templates in that
		// order.
		templates = new TextTemplate[templateNames.length];

		for (int i = 0; i < templates.length; i++)
		{
			String resourceName = templateNames[i];
			
			try
			{
				templates[i] = TextTemplate.getInstance(resourceName);

				logger.config(new StringBuffer("mail template '")
					.append(resourceName)
					.append("' compiled successfully.")
					.toString());
			}
			catch (IOException e)
			{
				// A failed resource does not stop the remaining templates from loading.
				templates[i] = defaultTemplate;
				
				logger.severe(new StringBuffer("mail template '")
					.append(resourceName)
					.append("': ")
					.append(e.getMessage())
					.toString());
			}
		}
	}
	
	public static MailTemplateManager getInstance()
	{
		return instance;
	}
	
	/** Obtiene los templates parseados. */
	
	public TextTemplate[] getTemplates()
	{
		// Returns the shared array itself, so a caller's changes are seen by every other caller.
		return templates;
	}
}
