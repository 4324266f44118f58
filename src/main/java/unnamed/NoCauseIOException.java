/*
 * IOException whose getCause always returns null, so cause-chain walks stop here.
 */
package unnamed;

import java.io.IOException;

public class NoCauseIOException extends IOException {

	private static final long serialVersionUID = 817530991335274094L;

	public NoCauseIOException(String message) {
		super(message);
	}

	@Override
	public Throwable getCause() {
		return null;
	}
}
