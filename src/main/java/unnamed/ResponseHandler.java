/*
 * Preference-holding base class whose subclasses handle an okhttp Response along with its status
 * code.
 */
package unnamed;

import okhttp3.Response;

public abstract class ResponseHandler extends PrefsHolder {

	public abstract void onResponse(int code, Response response);
}
