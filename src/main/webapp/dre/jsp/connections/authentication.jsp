<%--
	The page where a user gives a connection its authorization, forwarded to by
	ConnectionUIAction.authPageDependencyHandler with the request attribute "response". The page
	script builds the form from that JSON and posts it to the connection's connect route.
--%><%@ page contentType="text/html; charset=UTF-8" import="org.json.JSONObject" %><%!
	private static String attr(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
%><%
	JSONObject auth = (JSONObject) request.getAttribute("response");
	JSONObject urls = auth.getJSONObject("urls");
	String nonce = auth.has("nonce") ? " nonce=\"" + attr(auth.get("nonce")) + "\"" : "";
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><%= attr(auth.optString("displayName")) %></title>
<link rel="icon" href="<%= attr(urls.get("imageUrl")) %>">
<link rel="stylesheet" href="<%= attr(urls.get("cssUrl")) %>"<%= nonce %>>
</head>
<body>
<main class="dre-auth">
	<img class="dre-logo" src="<%= attr(auth.get("logo")) %>" alt="">
	<h1 id="dre-title"></h1>
	<form id="dre-form"></form>
	<p id="dre-message"></p>
</main>
<%-- JSONObject.toString writes "</" as "<\/", so no value can end this script. --%>
<script<%= nonce %>>var dreAuth = <%= auth %>;</script>
<script src="<%= attr(urls.get("commonsJsUrl")) %>"<%= nonce %>></script>
<script src="<%= attr(urls.get("jsUrl")) %>"<%= nonce %>></script>
</body>
</html>
