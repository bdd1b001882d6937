<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Solicitudes de los trabajadores de la empresa</h2>
<%-- the form tag creates encargadoEmpresaForm, whose reset loads the company's requests in process --%>
<html:form action="/encargadoEmpresa"></html:form>
<logic:present name="solicitudes" scope="session">
<table border="1">
<tr><th>N&deg;</th><th>Fecha</th><th>Solicitante</th><th>RUT</th><th>Monto</th><th>Cuotas</th><th>Estado</th><th></th></tr>
<logic:iterate id="s" name="solicitudes" scope="session">
<tr><td>${s.numSolicitud}</td><td><bean:write name="s" property="fechaSolicitud" format="dd/MM/yyyy"/></td><td>${s.nombreSolicitante}</td>
  <td>${s.formattedRut}-${s.dv}</td><td>${s.montoSolicitado}</td><td>${s.numeroCuotas}</td><td>${estados[s.estado]}</td>
  <%-- a request in estado 1 is evaluated (accion 1), any other is viewed and printed (accion 4) --%>
  <td><form action="encargadoEmpresa.do" method="post"><input type="hidden" name="accion" value="${s.estado == 1 ? 1 : 4}"><button type="submit" name="numSolicitud" value="${s.numSolicitud}">Ver</button></form></td></tr>
</logic:iterate>
</table>
</logic:present>
<logic:notPresent name="solicitudes" scope="session"><p>No hay solicitudes en tr&aacute;mite.</p></logic:notPresent>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
