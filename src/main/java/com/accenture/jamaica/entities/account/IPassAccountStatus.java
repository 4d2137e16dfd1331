package com.accenture.jamaica.entities.account;

/**
 * IPassAccountStatus
 *
 * The status of an ERP account (E0005: the account is closed).
 */
public class IPassAccountStatus {

	private String accountStatusCode;

	public String getAccountStatusCode() {
		return accountStatusCode;
	}

}
