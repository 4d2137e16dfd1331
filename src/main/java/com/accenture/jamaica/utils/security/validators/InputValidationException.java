package com.accenture.jamaica.utils.security.validators;

/**
 * InputValidationException
 *
 * The input of a request is not valid.
 */
public class InputValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InputValidationException(String message) {
		super(message);
	}

}
