/*
 * Calls the ERP contact service for three operations. Each public method fills a different part of
 * the request and hands it to call, which starts a timer, builds one JSON body, posts it through
 * WsClient and turns any IOException into RfcZTPCONTACTSException. Only fetchContact returns the
 * reply; remove and create discard it.
 */
package com.accenture.jamaica.sb.integration.service;

import com.accenture.acms.commons.logging.ExecutionTimerWrapper;
import com.accenture.jamaica.entities.account.Contact;
import com.accenture.jamaica.entities.account.ReturnTypeAccountMaintenance;
import com.accenture.jamaica.ws.service.accountmaintainance.RfcZTPCONTACTSException;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * UpdateAccountClientLocalServiceUtil
 *
 * Client of the ERP contact web service (request and reply: {@link WsClient}).
 */
public final class UpdateAccountClientLocalServiceUtil {

	/**
	 * Only the static methods are meant to be used; creating an instance fails.
	 */
	private UpdateAccountClientLocalServiceUtil() {
		throw new IllegalStateException("Utility class");
	}

	public static ReturnTypeAccountMaintenance fetchContact(String accountExtId, String userName, String logId,
			String endpoint, String user, String password, ExecutionTimerWrapper etw) throws RfcZTPCONTACTSException {
		// Fetch sends neither contact nor screen name; the reply's contactList holds the account's
		// contacts.
		return call("fetchContact", accountExtId, userName, null, null, logId, endpoint, user, password, etw);
	}

	public static void removeContact(String accountExtId, Contact contact, String userName, String logId,
			String endpoint, String user, String password, ExecutionTimerWrapper etw) throws RfcZTPCONTACTSException {
		// The contact goes whole, with all three fields, so the service can match it; the returned
		// list is ignored.
		call("removeContact", accountExtId, userName, contact, null, logId, endpoint, user, password, etw);
	}

	public static void createContact(String accountExtId, String firstName, String lastName, String screenName,
			String emailAddress, String userName, String logId, String endpoint, String user, String password,
			ExecutionTimerWrapper etw) throws RfcZTPCONTACTSException {
		// The three parts form a new Contact, while screenName travels beside it as its own member
		// of the body.
		call("createContact", accountExtId, userName, new Contact(firstName, lastName, emailAddress), screenName,
			logId, endpoint, user, password, etw);
	}

	/**
	 * The timer name joins logId and operation with a space, e.g. logId "L7" and createContact
	 * give "L7 createContact".
	 */
	private static ReturnTypeAccountMaintenance call(String operation, String accountExtId, String userName,
			Contact contact, String screenName, String logId, String endpoint, String user, String password, ExecutionTimerWrapper etw)
			throws RfcZTPCONTACTSException {
		etw.startTimer(logId + " " + operation);
		JsonObject body = new JsonObject();
		body.addProperty("operation", operation);
		body.addProperty("accountExtId", accountExtId);
		body.addProperty("userName", userName);
		// A null contact becomes JsonNull, as does a null screenName in addProperty below;
		// WsClient's default Gson leaves such null members out of the written body.
		body.add("contact", WsClient.GSON.toJsonTree(contact));
		body.addProperty("screenName", screenName);
		try {
			// Every operation's reply is read as ReturnTypeAccountMaintenance, even where the
			// caller drops it.
			return WsClient.post(endpoint, user, password, body, ReturnTypeAccountMaintenance.class);
		} catch (IOException e) {
			throw new RfcZTPCONTACTSException(e.getMessage());
		}
	}

}
