<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Ingreso</h2>
<p>${message}</p>
<html:form action="/login">
  <p>RUT: <html:text property="username"/> (ej. 12.345.678-5)</p>
  <p>Clave: <html:password property="password" redisplay="false"/></p>
  <p><html:submit value="Ingresar"/></p>
</html:form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
