/*
 * Builds request params either from an email alone or from a phone number plus its verification
 * code.
 */
package unnamed;

public final class EmailParams extends RequestParams2 {
    public EmailParams(String email) {
        addParam("email", email);
    }

    public EmailParams(String phone, String verification) {
        addParam("phone", phone);
        addParam("verification", verification);
    }
}
