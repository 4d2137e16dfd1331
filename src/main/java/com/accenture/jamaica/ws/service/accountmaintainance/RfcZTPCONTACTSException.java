package com.accenture.jamaica.ws.service.accountmaintainance;

/**
 * RfcZTPCONTACTSException
 *
 * The ERP contact service failed.
 */
public class RfcZTPCONTACTSException extends Exception {

	private static final long serialVersionUID = 1L;

	public RfcZTPCONTACTSException(String message) {
		super(message);
	}

}
