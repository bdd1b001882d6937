<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Aviso</h2>
<p>Bienvenido(a) al Sistema de Cr&eacute;dito.</p>
<p><a href="start.do">Continuar</a></p>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
