<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<bean:define id="tipo" name="perfil" property="tipoAfiliado" scope="session" type="java.lang.Integer"/>
<h2>Simulaci&oacute;n de cr&eacute;dito</h2>
<html:form action="/simulacion">
<table>
<tr><td>Monto solicitado</td><td><html:text property="montoSolicitado"/></td></tr>
<tr><td>Cantidad de cuotas</td><td><html:text property="cantCuotas"/></td></tr>
<tr><td>Renta l&iacute;quida</td><td><html:text property="remuneracionLiquida"/>
  <html:radio property="tipoRenta" value="F"/>Fija <html:radio property="tipoRenta" value="V"/>Variable</td></tr>
<tr><td>Fecha de nacimiento</td><td>
  <html:select property="fechaNacimientoDia"><html:optionsCollection name="ParseDia" property="datosParse" value="id" label="texto"/></html:select>
  <html:select property="fechaNacimientoMes"><html:optionsCollection name="ParseMes" property="datosParse" value="id" label="texto"/></html:select>
  <html:select property="fechaNacimientoAno"><html:optionsCollection name="ParseAnio" property="datosParse" value="id" label="texto"/></html:select></td></tr>
<logic:equal name="tipo" value="1">
<tr><td>Fecha de ingreso a la empresa</td><td>
  <html:select property="fechaIngresoEmpresaDia"><html:optionsCollection name="ParseDia" property="datosParse" value="id" label="texto"/></html:select>
  <html:select property="fechaIngresoEmpresaMes"><html:optionsCollection name="ParseMes" property="datosParse" value="id" label="texto"/></html:select>
  <html:select property="fechaIngresoEmpresaAno"><html:optionsCollection name="ParseAnio" property="datosParse" value="id" label="texto"/></html:select></td></tr>
</logic:equal>
<tr><td>Oficina</td><td><html:select property="oficina"><html:optionsCollection name="Crc468" property="oficinas" value="codigoOficina" label="nombreOficina"/></html:select></td></tr>
<tr><td>Seguro de desgravamen</td><td><html:radio property="seguroDesgravamen" value="S"/>S&iacute; <html:radio property="seguroDesgravamen" value="N"/>No</td></tr>
<tr><td>Seguro de vida</td><td><html:radio property="seguroVida" value="S"/>S&iacute; <html:radio property="seguroVida" value="N"/>No</td></tr>
<logic:equal name="tipo" value="1">
<tr><td>Seguro de cesant&iacute;a</td><td><html:radio property="seguroCesantia" value="S"/>S&iacute; <html:radio property="seguroCesantia" value="N"/>No</td></tr>
</logic:equal>
<tr><td>Teleasistencia</td><td><html:radio property="servicioTeleasistencia" value="S"/>S&iacute; <html:radio property="servicioTeleasistencia" value="N"/>No</td></tr>
</table>
<logic:present name="creditoRepactar" scope="session">
<h3>Cr&eacute;ditos vigentes: marque los que desea repactar</h3>
<table border="1"><tr><th></th><th>Oficina-folio</th><th>Tipo</th><th>Plazo</th><th>Cuota</th><th>Monto a repactar</th></tr>
<logic:iterate id="c" name="creditoRepactar" scope="session">
<tr><td><html:multibox property="marcado">${c.oficina}-${c.folio}</html:multibox></td><td>${c.oficina}-${c.folio}</td>
  <td>${c.tipo}</td><td>${c.plazo}</td><td>${c.montoCuota}</td><td>${c.montoRepactar}</td></tr>
</logic:iterate></table>
</logic:present>
<p><logic:equal name="tipo" value="1"><button type="submit" name="accion" value="0">Simular</button>
  <button type="submit" name="accion" value="3">Solicitar cr&eacute;dito</button></logic:equal>
<logic:equal name="tipo" value="2"><button type="submit" name="accion" value="1">Simular</button>
  <button type="submit" name="accion" value="2">Solicitar cr&eacute;dito</button></logic:equal></p>
</html:form>
<logic:present name="results" scope="session">
<h3>Resultado de la simulaci&oacute;n</h3>
<table border="1">
<tr><th>Monto solicitado</th><td>${results.montoSolicitado}</td></tr>
<tr><th>Cuotas</th><td>${results.numeroCuotas} de ${results.valorCuota}</td></tr>
<tr><th>Tasa mensual / anual</th><td>${results.tasa}% / ${results.tasaAnual}%</td></tr>
<tr><th>Impuesto / gastos notariales</th><td>${results.impuestosLTE} / ${results.gastosNotariales}</td></tr>
<tr><th>Seguros desgravamen / vida / cesant&iacute;a</th><td>${results.seguroDesgravamen} / ${results.seguroVida} / ${results.seguroCesantia}</td></tr>
<tr><th>Teleasistencia</th><td>${results.servicioTeleasistencia}</td></tr>
<tr><th>Monto otorgado</th><td>${results.montoOtorgado}</td></tr>
<tr><th>Descuento cr&eacute;ditos anteriores</th><td>${results.descuentoCreditosAnteriores}</td></tr>
<tr><th>L&iacute;quido a pago</th><td>${results.liquidoPago}</td></tr>
<tr><th>Total a pagar</th><td>${results.valorTotalPagar}</td></tr>
<tr><th>Primer vencimiento</th><td><bean:write name="results" property="fechaPrimerVencimiento" format="dd/MM/yyyy"/></td></tr>
<tr><th>Cuota m&aacute;xima</th><td>${results.montoMaxCuota}</td></tr>
</table>
<logic:notEmpty name="results" property="otrasOpcionesCuotas">
<h3>Otras opciones</h3>
<table border="1"><tr><th>Cuotas</th><th>Valor cuota</th><th>Tasa</th></tr>
<logic:iterate id="o" name="results" property="otrasOpcionesCuotas"><tr><td>${o.cuotas}</td><td>${o.valorCuota}</td><td>${o.tasa}</td></tr></logic:iterate>
</table></logic:notEmpty>
</logic:present>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
