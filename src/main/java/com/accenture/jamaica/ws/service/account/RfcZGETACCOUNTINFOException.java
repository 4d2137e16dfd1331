package com.accenture.jamaica.ws.service.account;

/**
 * RfcZGETACCOUNTINFOException
 *
 * The ERP account info service failed.
 */
public class RfcZGETACCOUNTINFOException extends Exception {

	private static final long serialVersionUID = 1L;

	public RfcZGETACCOUNTINFOException(String message) {
		super(message);
	}

}
