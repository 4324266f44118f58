/*
 * Checked IOException subtype for errors raised by the app's own checks. It keeps the cause in its
 * own field, which getCause returns, and the Throwable-only constructor builds the message as
 * "cause=" plus that throwable's text.
 */
package com.vallenix.android.common.exception;

import java.io.IOException;

/**
 * 由我们自己产生的Exception.
 * 通过我们自己的检查产生的异常
 * 
 */
public class FbException extends IOException {

	private static final long serialVersionUID = 817530991335274094L;

	private Throwable cause;
	
	public FbException() {
		super();
	}

	public FbException(String msg, Throwable throwable) {
		this(msg);
		this.cause = throwable;
	}

	public FbException(String detailMessage) {
		super(detailMessage);
	}

	public FbException(Throwable throwable) {
		this("cause=" + throwable);
		this.cause = throwable;
	}


	@Override
	public Throwable getCause() {
		return cause;
	}
}
