<%@ include file="/init.jsp" %>

<liferay-ui:search-container total="<%= UserLocalServiceUtil.getCompanyUsersCount(themeDisplay.getCompanyId()) %>">
	<liferay-ui:search-container-results results="<%= UserLocalServiceUtil.getCompanyUsers(themeDisplay.getCompanyId(), searchContainer.getStart(), searchContainer.getEnd()) %>" />

	<liferay-ui:search-container-row className="com.liferay.portal.kernel.model.User" modelVar="curUser">
		<liferay-ui:search-container-column-text name="screen-name" property="screenName" />
		<liferay-ui:search-container-column-text name="email-address" property="emailAddress" />
		<liferay-ui:search-container-column-text cssClass="user-managment-actions" name="actions">
			<% for (String screen : new String[] {"edit-user", "release-email", "update-username"}) { %>
				<portlet:renderURL var="screenURL">
					<portlet:param name="mvcPath" value='<%= "/" + screen + ".jsp" %>' />
					<portlet:param name="userId" value="<%= String.valueOf(curUser.getUserId()) %>" />
				</portlet:renderURL>
				<a href="<%= screenURL %>"><liferay-ui:message key="<%= screen %>" /></a>
			<% } %>
		</liferay-ui:search-container-column-text>
	</liferay-ui:search-container-row>

	<liferay-ui:search-iterator />
</liferay-ui:search-container>
