<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<%@ include file="/WEB-INF/jsp/detalle.jspf" %>
<logic:present name="mje">
  <logic:equal name="encargadoEmpresaForm" property="imprimir" value="true">
  <form action="encargadoEmpresa.do" method="post"><input type="hidden" name="accion" value="5">
    <input type="hidden" name="numSolicitud" value="${solicitud.numSolicitud}"><input type="submit" value="Imprimir PDF"></form>
  </logic:equal>
  <p><a href="perfil.do">Volver</a></p>
</logic:present>
<logic:notPresent name="mje">
  <form action="login.do" method="post"><input type="hidden" name="accion" value="1"><input type="submit" value="Continuar"></form>
</logic:notPresent>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
