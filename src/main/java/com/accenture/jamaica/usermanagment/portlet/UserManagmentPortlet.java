/*
 * An administrator-only MVC portlet whose action handlers reset a portal user's password, change
 * the user's screen name, or release the user's email address by appending a timestamp. Each
 * action reads userId, sets mvcPath for the JSP to render next, and reports the outcome through
 * SessionMessages or SessionErrors keys. For a user with a BP entry, the email and username
 * actions first fetch account info from a web service configured through WsConfDB and gate on its
 * status code. They then call updateAccountContact to replace the remote contact. serveResource
 * checks CSRF on non-GET requests, then dispatches AJAX calls by reflection to the public method
 * named by the resource ID.
 */
package com.accenture.jamaica.usermanagment.portlet;

import com.accenture.acms.commons.logging.ExecutionTimerWrapper;
import com.accenture.jamaica.entities.account.Contact;
import com.accenture.jamaica.entities.account.IPassAccount;
import com.accenture.jamaica.entities.account.ReturnTypeAccountMaintenance;
import com.accenture.jamaica.entities.account.UserAccountBP;
import com.accenture.jamaica.entities.wsconf.WsConfiguration;
import com.accenture.jamaica.sb.integration.service.GetAccountInfoClientLocalServiceUtil;
import com.accenture.jamaica.sb.integration.service.UpdateAccountClientLocalServiceUtil;
import com.accenture.jamaica.usermanagment.constants.UserManagmentPortletKeys;
import com.accenture.jamaica.utils.db.account.AccountDB;
import com.accenture.jamaica.utils.db.wsconf.WsConfDB;
import com.accenture.jamaica.utils.security.validators.InputValidationException;
import com.accenture.jamaica.utils.security.validators.SecurityUtils;
import com.accenture.jamaica.utils.strings.StringUtils;
import com.accenture.jamaica.ws.service.account.RfcZGETACCOUNTINFOException;
import com.accenture.jamaica.ws.service.accountmaintainance.RfcZTPCONTACTSException;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.security.auth.AuthTokenUtil;
import com.liferay.portal.kernel.service.UserLocalServiceUtil;
import com.liferay.portal.kernel.servlet.HttpMethods;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.servlet.SessionMessages;
import com.liferay.portal.kernel.util.HtmlUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Validator;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.xml.datatype.DatatypeConfigurationException;

import org.osgi.service.component.annotations.Component;

/**
 * 
 * The `userManagement` MVC portlet handles user management operations.
 * It provides functionality to update user settings, manage user credentials, and display user-related information.
 * 
 * It extends from `MVCPortlet`.
 * 
 * <p>
 * The portlet supports the following features:
 * - **Render View**: Displays the user management interface.
 * - **Update User Information**: Update the user's username and release the email address.
 * - **Password Management**: Allows updating the user's password.
 * - **Account Management**: Interacts with various services such as `AccountDB`, `GetAccountInfoClientLocalServiceUtil`, and `UpdateAccountClientLocalServiceUtil` to fetch and update account data.
 * </p>
 * 
 * <p>
 * The portlet also handles invalid input validation and includes mechanisms to prevent CSRF attacks.
 * Error handling is performed through logging to provide better debugging and tracking of any issues that occur during processing.
 * </p>
 *
 * <p>
 * The portlet supports two modes: VIEW, EDIT.
 * </p>
 *
 * @see com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet
 *
 */
@Component(
		immediate = true,
    	property = {
			"com.liferay.portlet.display-category=category.hidden",
			"com.liferay.portlet.header-portlet-css=/css/main.css",
			"com.liferay.portlet.footer-portlet-javascript=/js/userManagement.js",
    		"com.liferay.portlet.css-class-wrapper=user-managment-wrapper",
    		"com.liferay.portlet.instanceable=false",
    		"javax.portlet.init-param.template-path=/",
    		"javax.portlet.portlet-mode=text/html;view,edit",
    		"javax.portlet.init-param.view-template=/view.jsp",
    		"javax.portlet.name=" + UserManagmentPortletKeys.USERMANAGMENT,
    		"javax.portlet.display-name=" + UserManagmentPortletKeys.DISPLAY_NAME,
    		"javax.portlet.resource-bundle=content.Language",
    		"javax.portlet.security-role-ref=administrator"
	},
	service = Portlet.class)
public class UserManagmentPortlet extends MVCPortlet {
	// Logging instance.
	private static final Log LOGGER = LogFactoryUtil.getLog(UserManagmentPortlet.class);
	
	//Database
	private static final WsConfDB wsConfDb = new WsConfDB();
	// Passed as the label argument to every contact service call in updateAccountContact.
	private static final String LOG_USERMANAGEMENT_UPDATE = "UsermanagementUpdate";
    
	// Only delegates; MVCPortlet then renders the JSP named by the mvcPath render parameter, or
	// /view.jsp when none is set.
	@Override
	public void render(RenderRequest renderRequest, RenderResponse renderResponse) throws IOException, PortletException {
		super.render(renderRequest, renderResponse);
	}

	// Sets a temporary password for the user in userId. A missing or non-positive id is routed to
	// the PortalException branch, so it is reported as userNotFoundError.
	public void updateUserAction(ActionRequest request, ActionResponse response) {
		// ParamUtil yields 0 for a missing or unparsable value, and the check below catches that.
		long userId = ParamUtil.getLong(request, "userId");
		try {
			if (userId <= 0){
				//User is invalid, throw an exception
				throw new PortalException();
			}
			String newPassword = ParamUtil.getString(request, "temporaryPassword");
			// These are set before the password check, so both success and the empty-password
			// error re-render edit-user.jsp for the same user.
			response.getRenderParameters().setValue("mvcPath", "/edit-user.jsp");
			response.getRenderParameters().setValue("userId", String.valueOf(userId));
		
			if (Validator.isNotNull(newPassword)) {
				// The same value goes to both password arguments, so the confirmation always
				// matches; the two true flags are this service method's reset and silent-update
				// options.
				UserLocalServiceUtil.updatePassword(userId, newPassword, newPassword, true, true);
				SessionMessages.add(request, "success");
			} else {
				//password is invalid null or empty
				SessionErrors.add(request, "userPasswordError");
			}
			
		} catch (PortalException e) {
			//User not found
			if (LOGGER.isErrorEnabled()) {
				// The full stack trace is captured as text for the trace log. It sits inside the
				// error-level guard, so the details appear only when both error and trace logging
				// are on.
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("User Not Found!");
				LOGGER.trace("Details: " + sw, e);
			}
			// When the id was invalid, no userId render parameter has been set yet, so the JSP
			// gets only mvcPath.
			SessionErrors.add(request, "userNotFoundError");
			response.getRenderParameters().setValue("mvcPath", "/edit-user.jsp");
		
		} catch (SystemException e) {
			//system error getting user
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error getting user!");
				LOGGER.trace("Details: " + sw, e);
			}
			// Reports a service failure under its own key while staying on the edit page.
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/edit-user.jsp");

		}
	}
	
	/**
     * Method to release the email address of the user under manage
     * 
     * @param request
     * 		Request.
     * @param response
     * 		Response.
     */
    public void releaseEmailAction(ActionRequest request, ActionResponse response) {
    	// Each call gets its own timer with a random id; it is passed down to every database and
    	// web service call below.
    	ExecutionTimerWrapper etw = new ExecutionTimerWrapper(UUID.randomUUID().toString(), getClass());
	    etw.startTimer("Global");
	    
		long userId = ParamUtil.getLong(request, "userId");
		try {
			if (userId <= 0){
				//User is invalid, throw an exception
				throw new PortalException();
			}
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");
			response.getRenderParameters().setValue("userId", String.valueOf(userId));
			
			// A null result skips every branch below, so the request ends with neither a success
			// nor an error message.
			User existingUser = UserLocalServiceUtil.fetchUserById(userId);
			AccountDB accountDb = new AccountDB();
			UserAccountBP userBP = null;
			IPassAccount ipassAccount;
			IPassAccount ipassAccountRef = null;
			// The old address is captured before the user object is changed, because
			// updateAccountContact needs it to find the contact that still holds it.
			String oldEmailAddress = existingUser != null ? existingUser.getEmailAddress() : null;
		
			if (existingUser != null) {
				// The BP entry is looked up by screen name. Users without one take the local-only
				// branch further down.
				userBP = accountDb.getBpEntryForUser(existingUser.getScreenName(), etw);
				if (userBP != null) {
					// The endpoint, user and password for the account info call come from the
					// "getAccountInfo" configuration row.
					WsConfiguration wsConf = wsConfDb.getWsConfList("getAccountInfo", etw);
					ipassAccountRef = GetAccountInfoClientLocalServiceUtil.getAccountInfo(userBP,
							new Date(0), existingUser.getScreenName(),
							"getAccountInformation",
							wsConf.getWsEndpoint(), wsConf.getWsUser(), wsConf.getWsPwd(), etw);
					ipassAccount = new IPassAccount(ipassAccountRef);
					
					// Release proceeds only when the status code equals "E0005", ignoring case.
					// Any other code is reported as userPasswordError; updateUserNameAction
					// applies the opposite test.
					if(ipassAccount.getiPassAccountStatus().getAccountStatusCode().equalsIgnoreCase("E0005")) {
						//1. release user's email addres by adding "_" + timestamp
						String currentTimestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
						existingUser.setEmailAddress(existingUser.getEmailAddress() + "_" + currentTimestamp);
						// The screen name gets the same suffix, so the old screen name is no
						// longer held by this user either.
						existingUser.setScreenName(existingUser.getScreenName() + "_" + currentTimestamp);
						// The local user is saved before the contact service runs. If
						// updateAccountContact then throws, this change stays and the page shows
						// systemError.
						UserLocalServiceUtil.updateUser(existingUser);
						LOGGER.info("The email has been released and updated to "+existingUser.getEmailAddress());
						
						//2. update the account contact to release the prior email address
						updateAccountContact(ipassAccount, existingUser, oldEmailAddress);
						SessionMessages.add(request, "success");
					}
					else{
						SessionErrors.add(request, "userPasswordError");
						response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");
					}
				}
				else {
					// Without a BP entry, only the portal user is suffixed and saved; no remote
					// contact is touched.
					String currentTimestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					existingUser.setEmailAddress(existingUser.getEmailAddress() + "_" + currentTimestamp);
					existingUser.setScreenName(existingUser.getScreenName() + "_" + currentTimestamp);
					UserLocalServiceUtil.updateUser(existingUser);
					SessionMessages.add(request, "success");
				}
			}	
			
		} catch (PortalException e) {
			//User not found
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("User Not Found!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "userNotFoundError");
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");
		
		} catch (SystemException e) {
			//system error getting user
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error getting user!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");

		}catch (RfcZGETACCOUNTINFOException | DatatypeConfigurationException  e) {
			e.printStackTrace();
			//system error calling the account info service
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error getting account info service!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");

		}catch (RfcZTPCONTACTSException e) {
			e.printStackTrace();
			e.printStackTrace();
			//system error calling the contact service
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error update contact service!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");

		}catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			//unexpected error
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("Exception!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/release-email.jsp");
		}
	}
	
	/**
     * Method to update the user name of the user under manage
     * 
     * @param request
     * 		Request.
     * @param response
     * 		Response.
     */
    public void updateUserNameAction(ActionRequest request, ActionResponse response) {
    	// Each call gets its own timer id, shared with the database and service calls it makes.
    	ExecutionTimerWrapper etw = new ExecutionTimerWrapper(UUID.randomUUID().toString(), getClass());
	    etw.startTimer("Global");
	    
		long userId = ParamUtil.getLong(request, "userId");
		try {
			if (userId <= 0){
				//User is invalid, throw an exception
				throw new PortalException();
			}
			// Beyond the non-empty check below, the new name is not validated here.
			String newUserName = ParamUtil.getString(request, "newUserName");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");
			response.getRenderParameters().setValue("userId", String.valueOf(userId));
		
			if (Validator.isNotNull(newUserName)) {
				//Fetch the user by user Id
				User existingUser = UserLocalServiceUtil.fetchUserById(userId);
				LOGGER.info("after fetch user");
				AccountDB accountDb = new AccountDB();
				UserAccountBP userBP = null;
				IPassAccount ipassAccount;
				IPassAccount ipassAccountRef = null;
				// Both old values are read before the rename, because the relation removal and the
				// contact lookup need them.
				String oldUsername = existingUser != null ? existingUser.getScreenName() : null;
				String oldEmailAddress = existingUser != null ? existingUser.getEmailAddress() : null;
			
				if (existingUser != null) {
					// The lookup runs on the current, pre-rename screen name.
					userBP = accountDb.getBpEntryForUser(existingUser.getScreenName(), etw);
					if (userBP != null) {
						
						WsConfiguration wsConf = wsConfDb.getWsConfList("getAccountInfo", etw);
						ipassAccountRef = GetAccountInfoClientLocalServiceUtil.getAccountInfo(userBP,
								new Date(0), existingUser.getScreenName(),
								"getAccountInformation",
								wsConf.getWsEndpoint(), wsConf.getWsUser(), wsConf.getWsPwd(), etw);
						ipassAccount = new IPassAccount(ipassAccountRef);
						// Renaming proceeds only when the status code is not "E0005", which is the
						// inverse of the release gate.
						if(!ipassAccount.getiPassAccountStatus().getAccountStatusCode().equalsIgnoreCase("E0005")) {
							
							//1. update with the new username
							existingUser.setScreenName(newUserName);
							UserLocalServiceUtil.updateUser(existingUser);
							LOGGER.info("The username has been updated to "+existingUser.getScreenName());
							
							//2. replace the user and BP relation
							accountDb.insertUserBpRelation(newUserName, userId, ipassAccount.getAccountExtId(), etw);
							accountDb.removeUserBpRelation(oldUsername, ipassAccount.getAccountExtId(), etw);
							
							//3. update the account contact with the new username
							updateAccountContact(ipassAccount, existingUser, oldEmailAddress);
							SessionMessages.add(request, "success");
						}
						else{
							SessionErrors.add(request, "userPasswordError");
							response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");
						}
					}
					else {
						// Without a BP entry, only the portal user is renamed.
						existingUser.setScreenName(newUserName);
						UserLocalServiceUtil.updateUser(existingUser);
						LOGGER.info("The username has been updated to "+existingUser.getScreenName());
						SessionMessages.add(request, "success");
					}
				}					
			} else {
				//username is null or empty
				SessionErrors.add(request, "userPasswordError");
				response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");
			}
			
		} catch (PortalException e) {
			//User not found
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("User Not Found!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "userNotFoundError");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");
		
		} catch (SystemException e) {
			//system error getting user
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error getting user!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");

		}catch (RfcZGETACCOUNTINFOException | DatatypeConfigurationException  e) {
			e.printStackTrace();
			//system error calling the account info service
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error getting account info service!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");

		}catch (RfcZTPCONTACTSException e) {
			e.printStackTrace();
			//system error calling the contact service
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("system Error update contact service!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");

		}catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			//unexpected error
			if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("Exception!");
				LOGGER.trace("Details: " + sw, e);
			}
			SessionErrors.add(request, "systemError");
			response.getRenderParameters().setValue("mvcPath", "/update-username.jsp");
		}
	}
    
    // Fetches the account's contacts, removes the first one whose email matches oldEmail and whose
    // first and last names match the user, then creates a contact from the user's current names,
    // screen name and email. Creation runs even when no contact matched. Contact service failures
    // propagate to the calling action.
    private void updateAccountContact(IPassAccount account,User userObj, String oldEmail) throws RfcZTPCONTACTSException {
    	ExecutionTimerWrapper etw = new ExecutionTimerWrapper(UUID.randomUUID().toString(), getClass());
	    etw.startTimer("Global");
		WsConfiguration wsConfOCM =wsConfDb.getWsConfList("orderContractMaintain",etw);	
		// The lookup uses the user's current screen name, which the callers have already changed.
		ReturnTypeAccountMaintenance contactList = UpdateAccountClientLocalServiceUtil.fetchContact(account.getAccountExtId(), userObj.getScreenName(), LOG_USERMANAGEMENT_UPDATE, 
				wsConfOCM.getWsEndpoint(), wsConfOCM.getWsUser(), wsConfOCM.getWsPwd(), etw);
		
		// Remove the contact that still carries the old email address, then create the updated one
		for(Contact c : contactList.getContactList()) {
			// The email comparison ignores case, but the names must match exactly. For example, a
			// contact with the same address but a different last name is kept.
			if(oldEmail.equalsIgnoreCase(c.getEmailAddress())  && userObj.getFirstName().equals(c.getFirstName())  && userObj.getLastName().equals(c.getLastName())) {
				UpdateAccountClientLocalServiceUtil.removeContact( account.getAccountExtId(), c, account.getUserName(), LOG_USERMANAGEMENT_UPDATE, 
						wsConfOCM.getWsEndpoint(), wsConfOCM.getWsUser(), wsConfOCM.getWsPwd(), etw);
				contactList = UpdateAccountClientLocalServiceUtil.fetchContact(account.getAccountExtId(), userObj.getScreenName(), LOG_USERMANAGEMENT_UPDATE, 
						wsConfOCM.getWsEndpoint(), wsConfOCM.getWsUser(), wsConfOCM.getWsPwd(), etw);
				// Stops after the first match, so at most one contact is removed.
				break;
			}
		}
		
		// Runs whether or not a contact was removed, so an unmatched account ends up with an extra
		// contact.
		UpdateAccountClientLocalServiceUtil.createContact( account.getAccountExtId(), userObj.getFirstName(), userObj.getLastName(), userObj.getScreenName(),
				userObj.getEmailAddress(), account.getUserName(), LOG_USERMANAGEMENT_UPDATE, wsConfOCM.getWsEndpoint(), wsConfOCM.getWsUser(), wsConfOCM.getWsPwd(), etw);
		
	}
    
    
	
	@Override
	public void serveResource(ResourceRequest request, ResourceResponse response) throws PortletException {
	 	
		// The underlying servlet request supplies both the HTTP method and the parameters for the
		// CSRF check.
		HttpServletRequest servletRequest = PortalUtil.getHttpServletRequest(request);
	 	
		try {
	 		// Instantiate wrapper for HTTP servlet request and modify getParameter method.
	 		HttpServletRequestWrapper wrapper = new HttpServletRequestWrapper(servletRequest) {
	 			// All parameter names other than p_auth pass through to the wrapped request
	 			// unchanged.
	 			@Override
	 			public String getParameter(final String name) {
	 				String value;
	 				
	 				if ("p_auth".equals(name)) {
	 					value = PortalUtil.getOriginalServletRequest(((HttpServletRequest) super.getRequest())).getParameter(name);
	 				} else {
	 					value = super.getParameter(name);
	 				}
	 				
	 				return value;
	 			}
	 		};
	 		// GET requests get HTTP caching disabled and skip the CSRF check.
	 		if (HttpMethods.GET.equalsIgnoreCase(servletRequest.getMethod())) {
	 			SecurityUtils.noCacheResponse(response);
	 		} else {
		 		// Validate token; p_auth is read from the original request.
		 		AuthTokenUtil.checkCSRFToken(wrapper, getClass().getName());
	 		}
	 	} catch (Exception e) {
	 		if (LOGGER.isErrorEnabled()) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				LOGGER.error("Invalid CSRF validation!");
				LOGGER.trace("Details: " + sw, e);
			}
	 		// Return HTTP 403 response status.
	 		response.setProperty(ResourceResponse.HTTP_STATUS_CODE, Integer.toString(HttpServletResponse.SC_FORBIDDEN));
	 		
	 		return;
	 	}
		
		// The resource ID is taken as the name of the public method to invoke.
		String methodName = request.getResourceID();
	
		if (methodName != null) {
			try {
				// reference to the authorizeRequest method.
				final Method authorizeMethod = this.getClass().getMethod("authorizeRequest", String.class, ResourceRequest.class);
				// invoke the method.
				final boolean isAuthorized = ((Boolean)authorizeMethod.invoke(this, methodName, request)).booleanValue();
			
				if (isAuthorized) {
					// reference to the method that is specified in the 'resourceId' parameter.
					final Method resourceMethod = this.getClass().getMethod(methodName, ResourceRequest.class, ResourceResponse.class);
					// invokes the method that is specified in the 'resourceId' parameter.
					resourceMethod.invoke(this, request, response);
				} else {
					// Return HTTP 404 response status.
					response.setProperty(ResourceResponse.HTTP_STATUS_CODE, Integer.toString(HttpServletResponse.SC_NOT_FOUND));
					if (LOGGER.isErrorEnabled()) {
						LOGGER.error("Authorization exception.");
					}
				}
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				// An InputValidationException thrown inside the invoked method arrives wrapped as
				// the cause and maps to 400. Every other reflection failure maps to 500.
				if (e instanceof InvocationTargetException && e.getCause() instanceof InputValidationException) {
					// Return HTTP 400 response status.
					response.setProperty(ResourceResponse.HTTP_STATUS_CODE, Integer.toString(HttpServletResponse.SC_BAD_REQUEST));
					if (LOGGER.isErrorEnabled()) {
						LOGGER.error(e.getCause().getMessage());
					}
				} else {
					// Return HTTP 500 response status.
					response.setProperty(ResourceResponse.HTTP_STATUS_CODE, Integer.toString(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
					if (LOGGER.isErrorEnabled()) {
						LOGGER.error(e.getMessage(), e);
					}
				}
			}
		} else {
			// Return HTTP 400 response status.
			response.setProperty(ResourceResponse.HTTP_STATUS_CODE, Integer.toString(HttpServletResponse.SC_BAD_REQUEST));
			if (LOGGER.isErrorEnabled()) {
				LOGGER.error("Invalid request, no resource specified.");
			}
		}
	}
	
	/**
	 * Allows a resource request when its user has the role that the portlet declares.
	 */
	public boolean authorizeRequest(String methodName, ResourceRequest request) {
		// This is the role named in the component's security-role-ref. methodName is ignored, so
		// every resource method gets the same check.
		return request.isUserInRole("administrator");
	}
	
	// Serializes the object to JSON with StringUtils.convertToGson, escapes it with
	// HtmlUtil.toInputSafe, writes it and flushes. A null object writes an empty body. An
	// IOException is only logged, so no error status is set.
	public void sendResponse(ResourceResponse response, Object object) {
		try {
			String json = "";
	        
	        if (object != null) {
	            json = StringUtils.convertToGson(object);
	        }
	        response.getWriter().write(HtmlUtil.toInputSafe(json));
			response.flushBuffer();
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	// Reads the parameter from the original servlet request rather than the portlet request, the
	// same way the CSRF wrapper reads p_auth.
	public String getDataAjax(ResourceRequest resourceRequest, String param) {
		final HttpServletRequest httpReq = PortalUtil.getHttpServletRequest(resourceRequest);
		
		return PortalUtil.getOriginalServletRequest(httpReq).getParameter(param);	
	}
}
