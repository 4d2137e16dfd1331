/*
 * An immutable contact of an ERP account: Gson writes its three fields as the contact object of
 * contact-service requests and fills them from each entry of a contactList reply.
 */
package com.accenture.jamaica.entities.account;

/**
 * Contact
 *
 * A contact of an ERP account.
 */
public class Contact {

	private final String firstName;
	private final String lastName;
	private final String emailAddress;

	public Contact(String firstName, String lastName, String emailAddress) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.emailAddress = emailAddress;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

}
