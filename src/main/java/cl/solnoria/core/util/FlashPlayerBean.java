/*
 * Works out, for each request, whether the client is on the intranet and whether the browser
 * accepts the Flash content type. The Flash result is cached in the session, so the Accept headers
 * are scanned only once per session. Until setRequest runs, both flags read false and
 * isInternetClient reads true.
 */
package cl.solnoria.core.util;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FlashPlayerBean {

    private static final String flashPlayer = "application/x-shockwave-flash";
    private static final String SESSION_ATTRIBUTE_NAME = "FlashPlayerEnabled";

    private boolean enabled;
    private boolean intranetClient;

    public void setRequest(HttpServletRequest request) {
        String address = request.getRemoteAddr();
        HttpSession session = request.getSession();
        // The intranet check is recomputed on every request; only the Flash flag is cached.
        intranetClient = InetAddress.isIntranet(address);
        Boolean enabled = (Boolean) session.getAttribute(SESSION_ATTRIBUTE_NAME);
        if (enabled != null) {
            this.enabled = enabled;
            return;
        }
        for (Enumeration headerValues = request.getHeaders("accept"); headerValues.hasMoreElements();) {
            String acceptValue = (String) headerValues.nextElement();
            // The whole header value must equal the type, so a single header listing several
            // comma-separated types does not match.
            if (acceptValue.equals(flashPlayer)) {
                this.enabled = true;
                break;
            }
        }
        // The result is stored even when false, so later requests in the session skip the scan.
        session.setAttribute(SESSION_ATTRIBUTE_NAME, new Boolean(this.enabled));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIntranetClient() {
        return intranetClient;
    }

    public boolean isInternetClient() {
        return !isIntranetClient();
    }
}
