<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Buscar solicitudes</h2>
<html:form action="/admin">
<table>
<tr><td>Nombre del solicitante</td><td><html:text property="nombreSolicitante"/></td></tr>
<tr><td>RUT</td><td><html:text property="rut"/></td></tr>
<tr><td>Monto solicitado</td><td><html:text property="montoSolicitado"/></td></tr>
<tr><td>Desde</td><td><html:select property="diaDesde"><html:optionsCollection name="dias" value="id" label="texto"/></html:select>
  <html:select property="mesDesde"><html:optionsCollection name="meses" value="id" label="texto"/></html:select>
  <html:select property="anoDesde"><html:optionsCollection name="anos" value="id" label="texto"/></html:select></td></tr>
<tr><td>Hasta</td><td><html:select property="diaHasta"><html:optionsCollection name="dias" value="id" label="texto"/></html:select>
  <html:select property="mesHasta"><html:optionsCollection name="meses" value="id" label="texto"/></html:select>
  <html:select property="anoHasta"><html:optionsCollection name="anos" value="id" label="texto"/></html:select></td></tr>
<tr><td>Estado</td><td><html:select property="estado"><html:optionsCollection name="estado" property="datosParse" value="id" label="texto"/></html:select></td></tr>
</table>
<p><button type="submit" name="accion" value="4">Buscar</button></p>
</html:form>
<h3>Solicitudes pendientes de aprobaci&oacute;n</h3>
<logic:present name="solicitudesPendientes" scope="session"><% pageContext.setAttribute("lista", session.getAttribute("solicitudesPendientes")); %>
<%@ include file="/WEB-INF/jsp/adminLista.jspf" %></logic:present>
<logic:present name="solicitudes" scope="request"><h3>Resultado de la b&uacute;squeda</h3><% pageContext.setAttribute("lista", request.getAttribute("solicitudes")); %>
<%@ include file="/WEB-INF/jsp/adminLista.jspf" %></logic:present>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
