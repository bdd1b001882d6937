<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Solicitud de cr&eacute;dito</h2>
<logic:present name="mensajes" scope="session"><p>${mensajes.texto}</p></logic:present>
<logic:notPresent name="mensajes" scope="session"><p>Su solicitud fue enviada.</p></logic:notPresent>
<form action="solicitud.do" method="post"><input type="hidden" name="accion" value="9"><input type="submit" value="Finalizar"></form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
