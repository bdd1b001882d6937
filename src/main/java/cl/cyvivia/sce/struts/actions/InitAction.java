/*
 * Runs after login to start the user's session in the application. It takes the user's rut from
 * the "userPrincipal" session attribute and clears attributes left over from earlier flows. It
 * then loads the user through PerfiladorManager and checks the affiliations, setting "perfil" when
 * there is exactly one. The user, their requests and the profile-based forward name are stored in
 * the session. Any failure invalidates the session and returns "failure" with a message, and a
 * missing principal returns "login". On success the returned forward is "announce" or "start",
 * read from a servlet init parameter, not the profile-based name.
 */
package cl.cyvivia.sce.struts.actions;

import cl.solnoria.core.util.http.Utils;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.PerfiladorManager;
import cl.cyvivia.sce.manager.SolicitudManager;

import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InitAction extends Action {
	
    /**
     * Struts shares one Action instance per mapping across requests, so this name is computed once
     * and reused by every request.
     */
    private String forwardName;

    public ActionForward execute(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
        throws Exception {
            
            // Prepared up front but returned only from the catch block.
            ActionForward forward = mapping.findForward("failure");
            HttpSession session = request.getSession();
            Principal userPrincipal = (Principal) session.getAttribute( "userPrincipal" );
            String sRut = null;

            // The principal's name is taken to be the user's rut.
            if (userPrincipal != null && (sRut=userPrincipal.getName()) != null) {
                // seteamos en null los atributos de la sesion
                session.setAttribute( "perfil",               null );
                session.setAttribute( "simulacionForm",       null );
                session.setAttribute( "solicitudForm",        null );
                session.setAttribute( "adminForm",            null );
                session.setAttribute( "encargadoEmpresaForm", null );
                session.setAttribute( "results",              null );
                session.setAttribute( "creditosVigentes",     null );
				session.setAttribute( "sinCreditoRepactar",	  null );
				session.setAttribute( "creditoRepactar",	  null	);
				session.setAttribute( "comunaCiudad",	      null );
				session.setAttribute( "Crc440",	  			  null );
				session.setAttribute( "Crc449",	  			  null );
				session.setAttribute( "Crc430",	  			  null );
				session.setAttribute( "solicitudesPendientes", 	  null );
		        session.setAttribute( "solicitudes",           	  null );
		        session.setAttribute( "mensajes",     	  		  null );
		        session.setAttribute( "capacidad",     	  		  null );
                Utils.registerRedirectToSource( request );

                try {
                    
                    PerfiladorManager mgr = FactoryManager

                                            .getInstance()
                                            
                                            .getPerfiladorManager();
                    
                    UsuarioTO usuario = mgr.getUsuario( sRut );
                    
                    if ( usuario != null) {
                        // procesamos los perfiles (splicitudes, forward name)
                        String forwardName = this.getForwardNameByFirstProfile( usuario, session);

                        // "error" means a single affiliation of unknown type, and "failure" means
                        // no affiliation at all; both end in the catch block with different
                        // messages.
                        if ( forwardName.equals("error") ) {
                            throw new Exception( Constantes.GENERAL_FAILURE_MESSAGE );
                        }

                        if ( forwardName.equals( "failure" ) ) {
                            throw new Exception( Constantes.NO_PROFILES_FAILURE_MESSAGE );
                        }
                         
                        Collection solicitudes = this.getSolicitudes( usuario );                        
                        // The profile-based name is only stored in the session; the response goes
                        // to the forward from getForwardName.
                        session.setAttribute( "forwardNamebyFirstProfile", forwardName );
                        session.setAttribute( "usuario",                   usuario      );
                        session.setAttribute( "solicitudes",               solicitudes  );                        
                    
                    } else {
                        
                        throw new Exception( Constantes.GENERAL_FAILURE_MESSAGE );
                    }

                 } catch ( Exception e ) {
                    // Invalidating throws away everything stored above, so the message goes on the
                    // request, which still reaches the failure page.
                    session.invalidate();
                    request.setAttribute( "message", e.getMessage() );
                    return forward;
                 }
                 
                 return mapping.findForward( getForwardName() );
                 
            } else {

                 session.invalidate();
                 return mapping.findForward( "login" );
            }

    }
    
   /**
    * El metodo verifica si se debe hacer el anuncio ó
    * saltar directamente a la pantalla principal de la aplicación.
    */
    private synchronized String getForwardName() {
        
        // synchronized guards the lazy set-up of the shared field when the first requests arrive
        // at the same time.
        if ( forwardName == null ) {
            
            boolean useAnnounce = false;
            ServletContext servletContext = getServlet().getServletContext();
            String sUseAnnounce = servletContext.getInitParameter( "useAnnounce"  );
            
            if ( sUseAnnounce != null ) {
                // Boolean.valueOf is true only for "true" in any letter case; any other value, or
                // an absent parameter, gives "start".
                useAnnounce = Boolean.valueOf( sUseAnnounce ).booleanValue();
            }
            
            forwardName =  useAnnounce ? "announce" : "start";
        }
        
        return forwardName;
    }
    
    /**
     * El método busca las solicitudes asociadas a un usuario.
     * @throws HibernateException
     */
    public Collection getSolicitudes( UsuarioTO usuario ) throws HibernateException
    {
        SolicitudManager solicitudManager = FactoryManager
                                            .getInstance()
                                            .getSolicitudManager();

        return solicitudManager.getSolicitudesUsuario( usuario.getRut() );
    }

/*
*   Ayudantes para información de Headers
*/
    public static void showRequestHeaders(HttpServletRequest request) {

        // Prints the session id and every "accept" header value to standard output; getSession
        // creates a session if there is none.
        Enumeration headerValues = request.getHeaders("accept");
        HttpSession session = request.getSession();
        System.out.println();
        System.out.println("session: " + session.getId() );

        while (headerValues.hasMoreElements()) {
            String acceptValue = (String)headerValues.nextElement();
            System.out.println("accept: " + acceptValue );
        }
    }

    /**
     * El método pone en session los atributos que podrían ser requeridos
     * de acuerdo al perfil y determinar el forward a seguir.
     * @return String
     */
    public String getForwardNameByFirstProfile( UsuarioTO usuario, HttpSession session) {

        String forwardName = "failure";
        int nAfiliaciones = usuario.getDatosAfiliado().size();

        if ( nAfiliaciones == 1 )
        {
                Iterator iter = usuario.getDatosAfiliado().iterator();
                SubCrc414 perfil = (SubCrc414) iter.next();

                // With exactly one affiliation, that profile becomes the session "perfil" that
                // later actions read. With several, "success" is returned and "perfil" stays null
                // from the clearing in execute.
                session.setAttribute("perfil", perfil);

                // Each affiliate type maps to its own jump forward; an unlisted type yields
                // "error".
                switch ( perfil.getTipoAfiliado() )
                {

                    case Constantes.TIPO_USUARIO_AFILIADO:
                         forwardName = "saltoAfiliado";
                         break;

                    case Constantes.TIPO_USUARIO_PENSIONADO:
                         forwardName = "saltoPensionado";
                         break;

                    case Constantes.TIPO_USUARIO_ENCARGADO_EMPRESA:
                         forwardName = "saltoEncargado";
                         break;

                    case Constantes.TIPO_USUARIO_ADMINISTRADOR:
                         forwardName = "saltoAdmin";
                         break;

                    default:
                         forwardName = "error";
                         break;
                }

        }
        else if ( nAfiliaciones == 0 )
        {
            forwardName = "failure";
        }
        else  // nAfiliaciones > 1
        {
            forwardName = "success";
        }

        return  forwardName;
    }
    
}
