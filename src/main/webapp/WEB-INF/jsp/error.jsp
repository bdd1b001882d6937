<%@ include file="/WEB-INF/jsp/cabecera.jspf" %>
<h2>Error</h2>
<p>${requestScope['javax.servlet.error.message']}</p>
<p><a href="<%=request.getContextPath()%>/">Volver a ingresar</a></p>
<%@ include file="/WEB-INF/jsp/pie.jspf" %>
