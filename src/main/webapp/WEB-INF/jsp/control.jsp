<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>No es posible continuar</h2>
<ul>
<logic:iterate id="m" name="mensajes" scope="session"><li>${m.texto}</li></logic:iterate>
</ul>
<p><a href="javascript:history.back()">Volver</a></p>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
