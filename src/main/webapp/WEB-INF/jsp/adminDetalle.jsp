<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<%@ include file="/WEB-INF/jsp/detalle.jspf" %>
<form action="admin.do" method="post">
<input type="hidden" name="numSolicitud" value="${solicitud.numSolicitud}">
<logic:iterate id="e" name="empresa" length="1"><input type="hidden" name="nombreEmpresa" value="${e.nombreEmpresa}">
  <input type="hidden" name="emailEmpresa" value="${e.emailEmpresa}"></logic:iterate>
<logic:equal name="adminForm" property="rechazar" value="1"><p>Observaciones (al rechazar): <textarea name="observaciones"></textarea></p></logic:equal>
<p><logic:equal name="adminForm" property="aceptar" value="1"><button type="submit" name="accion" value="2">Aprobar</button></logic:equal>
<logic:equal name="adminForm" property="rechazar" value="1"><button type="submit" name="accion" value="3">Rechazar</button></logic:equal>
<logic:equal name="adminForm" property="imprimir" value="true"><button type="submit" name="accion" value="5">Imprimir PDF</button></logic:equal></p>
</form>
<p><a href="perfil.do">Volver</a></p>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
