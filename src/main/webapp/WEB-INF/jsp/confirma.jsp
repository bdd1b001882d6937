<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Confirme su solicitud</h2>
<table border="1">
<tr><th>Monto / cuotas</th><td>${results.montoSolicitado} en ${results.numeroCuotas} cuotas de ${results.valorCuota}</td></tr>
<tr><th>L&iacute;quido a pago</th><td>${results.liquidoPago}</td></tr>
<tr><th>Direcci&oacute;n</th><td>${solicitudForm.callePasajeAvenida} ${solicitudForm.deptoBlock} ${solicitudForm.sectorVillaPoblacion}, ${solicitudForm.comunaDesc}, ${solicitudForm.ciudad}</td></tr>
<tr><th>Contacto</th><td>${solicitudForm.email} ${solicitudForm.fonoParticular} ${solicitudForm.fonoCelular} ${solicitudForm.fonoComercial}</td></tr>
<tr><th>Sexo</th><td>${solicitudForm.sexo}</td></tr>
<tr><th>Dep&oacute;sito en cuenta</th><td>${solicitudForm.depositoCuenta} ${solicitudForm.nombreInstitucion}</td></tr>
<logic:greaterThan name="solicitudForm" property="cantAvales" value="0">
<tr><th>Aval 1</th><td>${solicitudForm.nombreAval1} (${solicitudForm.formattedRutAval1})</td></tr></logic:greaterThan>
<logic:greaterThan name="solicitudForm" property="cantAvales" value="1">
<tr><th>Aval 2</th><td>${solicitudForm.nombreAval2} (${solicitudForm.formattedRutAval2})</td></tr></logic:greaterThan>
</table>
<form action="solicitud.do" method="post">
  <button type="submit" name="accion" value="8">Enviar solicitud</button>
  <logic:equal name="perfil" property="tipoAfiliado" value="1"><button type="submit" name="accion" value="3">Volver a la simulaci&oacute;n</button></logic:equal>
  <logic:equal name="perfil" property="tipoAfiliado" value="2"><button type="submit" name="accion" value="2">Volver a la simulaci&oacute;n</button></logic:equal>
</form>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
