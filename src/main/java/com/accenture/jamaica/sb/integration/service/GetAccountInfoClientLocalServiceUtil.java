/*
 * Asks the ERP account info service for the account of one relation row by building a JSON body
 * and posting it through WsClient. The body takes operation, the row's account id, the separate
 * userName argument rather than the row's own user name, and the date as an xsd:dateTime string.
 * Any IOException from the call, including a non-2xx reply, comes out as
 * RfcZGETACCOUNTINFOException.
 */
package com.accenture.jamaica.sb.integration.service;

import com.accenture.acms.commons.logging.ExecutionTimerWrapper;
import com.accenture.jamaica.entities.account.IPassAccount;
import com.accenture.jamaica.entities.account.UserAccountBP;
import com.accenture.jamaica.ws.service.account.RfcZGETACCOUNTINFOException;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * GetAccountInfoClientLocalServiceUtil
 *
 * Client of the ERP account info web service (request and reply: {@link WsClient}).
 */
public final class GetAccountInfoClientLocalServiceUtil {

	/**
	 * Only the static method is meant to be used; creating an instance, even by reflection, fails
	 * here.
	 */
	private GetAccountInfoClientLocalServiceUtil() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * The ERP account of the user's relation row.
	 */
	public static IPassAccount getAccountInfo(UserAccountBP userBP, Date date, String userName, String operation,
			String endpoint, String user, String password, ExecutionTimerWrapper etw)
			throws RfcZGETACCOUNTINFOException, DatatypeConfigurationException {
		// The timer is keyed by the bare operation name, so a second start under the same name
		// replaces the first in the wrapper's map.
		etw.startTimer(operation);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		JsonObject body = new JsonObject();
		body.addProperty("operation", operation);
		body.addProperty("accountExtId", userBP.getAccountExtId());
		body.addProperty("userName", userName);
		// DatatypeFactory.newInstance may throw DatatypeConfigurationException, which the method
		// passes on; the calendar keeps the JVM's default time zone, so the string carries that
		// offset.
		body.addProperty("date", DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar).toXMLFormat());
		try {
			return WsClient.post(endpoint, user, password, body, IPassAccount.class);
		} catch (IOException e) {
			// Only the message survives; for an error reply it reads as the status code, a space
			// and the service's message.
			throw new RfcZGETACCOUNTINFOException(e.getMessage());
		}
	}

}
