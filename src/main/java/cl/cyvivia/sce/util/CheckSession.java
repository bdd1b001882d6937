/*
 * Servlet filter that logs every request with its time, user, path and client addresses. It lets a
 * request through only if the session holds a "usuario" object or the path is one of the open
 * entry points. Any other request is redirected to the context root with a session-expired error.
 * It extends the Struts Action class to reach saveErrors. The elapsed time of the whole pass,
 * including the downstream chain, is logged at fine level afterwards.
 */
package cl.cyvivia.sce.util;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.dto.UsuarioTO;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class CheckSession extends Action implements Filter {

    private static Logger logger = LogManager.getLogger();
    /**
     * Stored by init and cleared by destroy; doFilter does not read it.
     */
    private transient FilterConfig filterConfig = null;

    public void init (FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    public void destroy () {
        filterConfig = null;
    }

    public void doFilter (ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {

        String fecha;
        long inicio = System.currentTimeMillis();
        long fin = 0;

        // Chequeamos que exista la sesion, para las
        // peticiones que no sean el servlet de login.

        HttpServletRequest httpReq = (HttpServletRequest)req;
        HttpServletResponse httpRes = (HttpServletResponse)res;
        String path = httpReq.getRequestURI();
        String contexto = httpReq.getContextPath();
        // Path relative to the web application, e.g. URI "/app/login.do" with context "/app" gives
        // "/login.do", which is the form the exemption checks compare against.
        String servlet = path.substring(contexto.length());
        // getSession() creates a session when none exists, so the attribute lookup below never
        // runs on a null session.
        HttpSession sesion = httpReq.getSession();

        UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");

        String userName = "NOUSER";
        // The log shows the user's numeric RUT, or NOUSER when nobody is logged in.
        if (usuario != null)
            userName = Integer.toString(usuario.getRut());

        Calendar hoy = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        fecha = df.format(hoy.getTime());

        // Absent headers are appended by StringBuffer as the text "null", so every log line keeps
        // all four address fields.
        String ip = new StringBuffer()
                        .append(req.getRemoteAddr())
                        .append("|")
                        .append(req.getRemoteHost())
                        .append("|")
                        .append(httpReq.getHeader("Forwarded"))
                        .append("|")
                        .append(httpReq.getHeader("X-Forwarded-For"))
                        .toString();

        logger.info(new StringBuffer()
                        .append("Acceso SCE         : ")
                        .append(httpReq.getContextPath())
                        .append("|")
                        .append(fecha)
                        .append("|")
                        .append(userName)
                        .append("|")
                        .append(servlet)
                        .append("|")
                        .append(ip)
                        .toString());

        // Only these paths are reachable without a logged-in user: the start page, the login
        // action and anything under /pruebas/.
        if ((! "/index.jsp".equals(servlet)) &&
            (! "/login.do".equals(servlet)) &&
            ((! servlet.startsWith("/pruebas/")))) {

            if (usuario == null) {

                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.exception", "Su sesi\u00f3n ha caducado."));
                // saveErrors is inherited from Action and stores the message on the request before
                // the redirect is sent.
                saveErrors(httpReq, errors );

                httpRes.sendRedirect(new StringBuffer().append(contexto).append("/").toString());

            } else {
                chain.doFilter(req, res);
            }
        } else {
            chain.doFilter(req, res);
        }


        fin = System.currentTimeMillis();
        long delta = fin - inicio;
        // Example: delta 125000 ms gives mins 2 and secs (125000 - 120000) / 1000 = 5.
        long mins = (delta / 1000) / 60;
        long secs = (delta - (mins * 60 * 1000)) / 1000;

        logger.fine(new StringBuffer()
                        .append("Tiempo ejecucion   : ")
                        .append(delta).append(" ms / ")
                        .append(mins).append(" mins ")
                        .append(secs).append(" segs")
                        .toString()
                    );

    }


}
