package com.accenture.jamaica.entities.account;

import java.util.List;

/**
 * ReturnTypeAccountMaintenance
 *
 * The reply of the ERP contact service: the contacts of an account.
 */
public class ReturnTypeAccountMaintenance {

	private List<Contact> contactList;

	public List<Contact> getContactList() {
		return contactList;
	}

}
