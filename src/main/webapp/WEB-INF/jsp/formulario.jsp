<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<bean:define id="tipo" name="perfil" property="tipoAfiliado" scope="session" type="java.lang.Integer"/>
<h2>Solicitud de cr&eacute;dito</h2>
<p>Monto ${results.montoSolicitado} en ${results.numeroCuotas} cuotas de ${results.valorCuota}.</p>
<html:form action="/solicitud">
<table>
<tr><td>Calle, pasaje o avenida</td><td><html:text property="callePasajeAvenida"/> Depto/block <html:text property="deptoBlock"/></td></tr>
<tr><td>Sector, villa o poblaci&oacute;n</td><td><html:text property="sectorVillaPoblacion"/></td></tr>
<tr><td>Comuna</td><td><html:select property="comuna" onchange="this.form.comunaDesc.value=this.options[this.selectedIndex].text">
  <html:option value="">----Seleccione----</html:option>
  <html:optionsCollection name="comunaCiudad" value="codigoComuna" label="nombreComuna"/></html:select>
  <html:hidden property="comunaDesc"/> Ciudad <html:text property="ciudad"/></td></tr>
<tr><td>E-mail</td><td><html:text property="email"/></td></tr>
<tr><td>Tel&eacute;fonos particular / celular / comercial</td><td><html:text property="fonoParticular"/> <html:text property="fonoCelular"/> <html:text property="fonoComercial"/></td></tr>
<tr><td>Estado civil</td><td><html:select property="estadoCivil"><html:optionsCollection name="estadoCivil" property="datosParse" value="id" label="texto"/></html:select></td></tr>
<tr><td>Sexo</td><td><html:radio property="sexo" value="M"/>Masculino <html:radio property="sexo" value="F"/>Femenino</td></tr>
<logic:equal name="tipo" value="1">
<tr><td>Tipo de contrato</td><td><html:select property="tipoContrato"><html:optionsCollection name="tipoContrato" property="datosParse" value="id" label="texto"/></html:select></td></tr>
</logic:equal>
<tr><td>Dep&oacute;sito en cuenta</td><td><html:radio property="depositoCuenta" value="SI"/>S&iacute; <html:radio property="depositoCuenta" value="NO"/>No
  <html:select property="tipoCuenta"><html:optionsCollection name="tipoCuenta" property="datosParse" value="id" label="texto"/></html:select></td></tr>
<%-- numeroCuenta[0] is the leasing account, numeroCuenta[1] any other: both are always posted --%>
<tr><td>Cuenta leasing</td><td><logic:present name="cuentas" scope="session"><select name="numeroCuenta">
  <logic:iterate id="c" name="cuentas" scope="session"><option value="${c.ambos}">${c.ambos}</option></logic:iterate></select></logic:present>
  <logic:notPresent name="cuentas" scope="session"><input type="hidden" name="numeroCuenta" value="">(no tiene)</logic:notPresent></td></tr>
<tr><td>Otra cuenta: n&uacute;mero e instituci&oacute;n</td><td><input type="text" name="numeroCuenta" value="">
  <html:select property="nombreInstitucion"><html:option value="">----Seleccione----</html:option>
  <logic:present name="institucionesFinancieras" scope="session"><html:optionsCollection name="institucionesFinancieras" value="nombreEntidad" label="nombreEntidad"/></logic:present></html:select></td></tr>
</table>
<% for (int n = 1; n <= ((cl.cyvivia.sce.struts.forms.SolicitudForm) session.getAttribute("solicitudForm")).getCantAvales(); n++) { %>
<h3>Aval <%=n%></h3>
<table>
<tr><td>RUT</td><td><input type="text" name="rutAval<%=n%>"> Cargo <input type="text" name="cargoEmpresaAval<%=n%>"></td></tr>
<tr><td>Calle, pasaje o avenida</td><td><input type="text" name="callePasajeAvenidaAval<%=n%>"> Depto/block <input type="text" name="deptoBlockAval<%=n%>"></td></tr>
<tr><td>Sector, villa o poblaci&oacute;n</td><td><input type="text" name="sectorVillaPoblacionAval<%=n%>"></td></tr>
<tr><td>Comuna</td><td><select name="comunaAval<%=n%>" onchange="this.form.comunaDescAval<%=n%>.value=this.options[this.selectedIndex].text">
  <option value="">----Seleccione----</option><logic:iterate id="co" name="comunaCiudad"><option value="${co.codigoComuna}">${co.nombreComuna}</option></logic:iterate></select>
  <input type="hidden" name="comunaDescAval<%=n%>"> Ciudad <input type="text" name="ciudadAval<%=n%>"></td></tr>
<tr><td>Tel&eacute;fonos particular / celular</td><td><input type="text" name="fonoParticularAval<%=n%>" value="0"> <input type="text" name="fonoCelularAval<%=n%>" value=""></td></tr>
<tr><td>E-mail</td><td><input type="text" name="emailAval<%=n%>"></td></tr>
</table>
<% } %>
<p><logic:equal name="tipo" value="1"><button type="submit" name="accion" value="5">Continuar</button>
  <button type="submit" name="accion" value="3">Volver a la simulaci&oacute;n</button></logic:equal>
<logic:equal name="tipo" value="2"><button type="submit" name="accion" value="4">Continuar</button>
  <button type="submit" name="accion" value="2">Volver a la simulaci&oacute;n</button></logic:equal></p>
</html:form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
