<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Elija su perfil</h2>
<logic:iterate id="p" name="usuario" property="datosAfiliado" scope="session" indexId="i">
<form action="perfil.do" method="post"><input type="hidden" name="perfil" value="${i}">
  ${tipos[p.tipoAfiliado]} - ${p.nombreEmpresa} (${p.rutEmpresa}-${p.dvEmpresa}) <input type="submit" value="Elegir"></form>
</logic:iterate>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
