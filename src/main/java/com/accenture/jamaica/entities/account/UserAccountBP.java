package com.accenture.jamaica.entities.account;

/**
 * UserAccountBP
 *
 * One row of the relation between a portal user and an ERP account (business partner).
 */
public class UserAccountBP {

	private final String userName;
	private final long userId;
	private final String accountExtId;

	public UserAccountBP(String userName, long userId, String accountExtId) {
		this.userName = userName;
		this.userId = userId;
		this.accountExtId = accountExtId;
	}

	public String getAccountExtId() {
		return accountExtId;
	}

}
