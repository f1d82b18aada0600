<%
	if (request.getParameter("name") != null)
		session.setAttribute(request.getParameter("name"), request.getParameter("value"));
%>
<%= session.getId() %> <%= session.getMaxInactiveInterval() %> <%= java.util.Collections.list(session.getAttributeNames()) %>
