<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Sus solicitudes de los &uacute;ltimos 30 d&iacute;as</h2>
<table border="1">
<tr><th>N&deg;</th><th>Fecha</th><th>Monto</th><th>Cuotas</th><th>Valor cuota</th><th>Estado</th><th></th></tr>
<logic:iterate id="s" name="solicitudes">
<tr><td>${s.numSolicitud}</td><td><bean:write name="s" property="fechaSolicitud" format="dd/MM/yyyy"/></td>
  <td>${s.montoSolicitado}</td><td>${s.numeroCuotas}</td><td>${s.valorCuota}</td><td>${estados[s.estado]}</td>
  <td><form action="login.do" method="post"><input type="hidden" name="accion" value="2">
    <input type="hidden" name="numSolicitud1" value="${s.numSolicitud}"><input type="submit" value="Ver"></form></td></tr>
</logic:iterate>
</table>
<form action="login.do" method="post"><input type="hidden" name="accion" value="1">
  <input type="submit" value="Continuar (${tipos[perfilTemporal]})"></form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
