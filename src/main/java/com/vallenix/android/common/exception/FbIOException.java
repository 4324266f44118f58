/*
 * IOException subtype for I/O errors that the app raises itself. It keeps the cause in its own
 * field, which getCause returns, and the Throwable-only constructor builds the message as "cause="
 * plus that throwable's text.
 */
package com.vallenix.android.common.exception;

import java.io.IOException;

/**
 * 由我们自己产生的IOException.
 * 
 */
public class FbIOException extends IOException {

	private static final long serialVersionUID = -6206807135350368619L;

	private Throwable cause;
	
	public FbIOException() {
		super();
	}

	public FbIOException(String msg, Throwable throwable) {
		this(msg);
		this.cause = throwable;
	}

	public FbIOException(String detailMessage) {
		super(detailMessage);
	}

	public FbIOException(Throwable throwable) {
		this("cause=" + throwable);
		this.cause = throwable;
	}


	@Override
	public Throwable getCause() {
		return cause;
	}
}
