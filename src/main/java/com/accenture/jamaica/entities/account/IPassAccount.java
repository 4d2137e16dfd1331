/*
 * An ERP account as read from the account info reply: Gson fills the three final fields by
 * reflection from the reply's members of the same names, and a member missing from the reply
 * leaves its field null.
 */
package com.accenture.jamaica.entities.account;

/**
 * IPassAccount
 *
 * An ERP account, as the account info service returns it.
 */
public class IPassAccount {

	private final String accountExtId;
	private final String userName;
	private final IPassAccountStatus iPassAccountStatus;

	/**
	 * Copies the three references, so the copy and the source share one status object.
	 */
	public IPassAccount(IPassAccount account) {
		this.accountExtId = account.accountExtId;
		this.userName = account.userName;
		this.iPassAccountStatus = account.iPassAccountStatus;
	}

	public String getAccountExtId() {
		return accountExtId;
	}

	public String getUserName() {
		return userName;
	}

	public IPassAccountStatus getiPassAccountStatus() {
		return iPassAccountStatus;
	}

}
