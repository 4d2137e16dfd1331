<%@ include file="/init.jsp" %>
<%@ include file="/user.jspf" %>

<liferay-ui:success key="success" message="email-released" />
<liferay-ui:error key="userPasswordError" message="email-not-released" />

<% if (selUser != null) { %>
	<h3><%= HtmlUtil.escape(selUser.getEmailAddress()) %></h3>

	<portlet:actionURL name="releaseEmailAction" var="actionURL" />

	<aui:form action="<%= actionURL %>" method="post" name="fm">
		<aui:input name="userId" type="hidden" value="<%= selUser.getUserId() %>" />
		<aui:button type="submit" value="release-email" />
	</aui:form>
<% } %>
