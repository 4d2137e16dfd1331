<%@ include file="/init.jsp" %>
<%@ include file="/user.jspf" %>

<liferay-ui:success key="success" message="password-updated" />
<liferay-ui:error key="userPasswordError" message="password-empty" />

<% if (selUser != null) { %>
	<h3><%= HtmlUtil.escape(selUser.getScreenName()) %></h3>

	<portlet:actionURL name="updateUserAction" var="actionURL" />

	<aui:form action="<%= actionURL %>" method="post" name="fm">
		<aui:input name="userId" type="hidden" value="<%= selUser.getUserId() %>" />
		<aui:input label="temporary-password" name="temporaryPassword" type="password" />
		<aui:button type="submit" />
	</aui:form>
<% } %>
