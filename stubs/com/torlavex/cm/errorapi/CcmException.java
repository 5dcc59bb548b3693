/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.errorapi;

import java.util.Stack;

/**
 * An operation of the stand-in Synergy failed; the errors are kept on a stack.
 */
public class CcmException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Stack<CcmError> errorStack = new Stack<CcmError>();

	public CcmException(String message) {
		super(message);
		errorStack.push(new CcmError(message));
	}

	/** @return a copy of the error stack, which the caller may empty */
	@SuppressWarnings("unchecked")
	public Stack<CcmError> getErrorStack() {
		return (Stack<CcmError>) errorStack.clone();
	}
}
