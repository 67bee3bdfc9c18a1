<%-- The message page of the report servlets (WebReportServlet, ExportAuditReportServlet):
     the message code and text that the servlet hands on as request attributes. --%>
<%@ page contentType="text/html; charset=UTF-8" session="false" %>
<html><body><p><%= request.getAttribute("msgCode") %>: <%= request.getAttribute("msgText") %></p></body></html>
