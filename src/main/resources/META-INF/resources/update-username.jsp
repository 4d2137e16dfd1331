<%@ include file="/init.jsp" %>
<%@ include file="/user.jspf" %>

<liferay-ui:success key="success" message="username-updated" />
<liferay-ui:error key="userPasswordError" message="username-not-updated" />

<% if (selUser != null) { %>
	<h3><%= HtmlUtil.escape(selUser.getScreenName()) %></h3>

	<portlet:actionURL name="updateUserNameAction" var="actionURL" />

	<aui:form action="<%= actionURL %>" method="post" name="fm">
		<aui:input name="userId" type="hidden" value="<%= selUser.getUserId() %>" />
		<aui:input label="new-user-name" name="newUserName" />
		<aui:button type="submit" />
	</aui:form>
<% } %>
