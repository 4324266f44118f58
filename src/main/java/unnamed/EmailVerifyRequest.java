/*
 * Sends a single email parameter to the email API endpoint and relies on the inherited 404
 * handling.
 */
package unnamed;

public abstract class EmailVerifyRequest extends EmailRequestBase {
    protected EmailVerifyRequest(String email) {
        super(AppUtils.getEmailApiUrl(), new EmailParams(email));
    }
}
