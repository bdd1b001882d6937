<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Mensaje</h2>
<logic:present parameter="control"><p>La solicitud ya no est&aacute; en un estado que permita evaluarla.</p></logic:present>
<logic:notPresent parameter="control"><p>La operaci&oacute;n se realiz&oacute; correctamente.</p></logic:notPresent>
<p><a href="perfil.do">Volver</a></p>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
