package cl.solnoria.core.util.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for HTTP requests.
 */
public class Utils {

    public static final String REDIRECT_TO_SOURCE = "redirectToSource";

    /**
     * Records in the session where the request came from (its Referer, or else its own URL), so
     * that a later step can redirect back there.
     */
    public static void registerRedirectToSource(HttpServletRequest request) {
        String source = request.getHeader("Referer");
        if (source == null) {
            source = request.getRequestURL().toString();
        }
        request.getSession().setAttribute(REDIRECT_TO_SOURCE, source);
    }
}
