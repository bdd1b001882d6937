<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<%@ include file="/WEB-INF/jsp/detalle.jspf" %>
<h2>Evaluaci&oacute;n</h2>
<html:form action="/encargadoEmpresa">
<input type="hidden" name="numSolicitud" value="${solicitud.numSolicitud}">
<logic:iterate id="e" name="empresa" scope="session" length="1"><input type="hidden" name="numEmpresa" value="${e.numEmpresa}"></logic:iterate>
<h3>Datos de la empresa</h3>
<table>
<tr><td>Calle, pasaje o avenida</td><td><html:text property="callePasajeAvenidaEmpresa"/> Depto/block <html:text property="deptoBlockEmpresa"/></td></tr>
<tr><td>Sector, villa o poblaci&oacute;n</td><td><html:text property="sectorVillaPoblacionEmpresa"/></td></tr>
<tr><td>Comuna</td><td><html:select property="comunaEmpresa" onchange="this.form.comunaEmpresaDesc.value=this.options[this.selectedIndex].text">
  <html:option value="">----Seleccione----</html:option>
  <html:optionsCollection name="comunaCiudad" value="codigoComuna" label="nombreComuna"/></html:select>
  <html:hidden property="comunaEmpresaDesc"/> Ciudad <html:text property="ciudadEmpresa"/></td></tr>
<tr><td>E-mail / tel&eacute;fono</td><td><html:text property="emailEmpresa"/> <html:text property="fonoEmpresa"/></td></tr>
</table>
<logic:present name="avales" scope="session">
<h3>Datos laborales de los avales</h3>
<table border="1"><tr><th>Aval</th><th>Renta l&iacute;quida</th><th>Fecha de ingreso</th><th>Contrato</th></tr>
<logic:iterate id="a" name="avales" scope="session"><logic:equal name="a" property="numSolicitud" value="${solicitud.numSolicitud}">
<tr><td>${a.nombreAval} (${a.formattedRut}-${a.dv})<input type="hidden" name="numAval" value="${a.numAval}"><input type="hidden" name="rut" value="${a.rut}"></td>
  <td><input type="text" name="rentaLiquidaAval" value="0"></td>
  <td><select name="fechaIngresoEmpresaDiaAval"><logic:iterate id="d" name="ParseDia" property="datosParse"><option value="${d.id}">${d.texto}</option></logic:iterate></select>
    <select name="fechaIngresoEmpresaMesAval"><logic:iterate id="d" name="ParseMes" property="datosParse"><option value="${d.id}">${d.texto}</option></logic:iterate></select>
    <select name="fechaIngresoEmpresaAnoAval"><logic:iterate id="d" name="ParseAnio" property="datosParse"><option value="${d.id}">${d.texto}</option></logic:iterate></select></td>
  <td><select name="tipoContratoAval"><logic:iterate id="t" name="tipoContrato" property="datosParse"><option value="${t.id}">${t.texto}</option></logic:iterate></select></td></tr>
</logic:equal></logic:iterate></table>
</logic:present>
<p>Observaciones (al rechazar): <html:textarea property="observaciones"/></p>
<p><button type="submit" name="accion" value="2">Aprobar</button> <button type="submit" name="accion" value="3">Rechazar</button></p>
</html:form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
