/*
 * Builds phone params from just a number, from a number plus a verification code, or from nothing
 * at all.
 */
package unnamed;

public class PhoneParams extends RequestParams2 {
    public PhoneParams(String phone) {
        addParam("phone", phone);
    }

    public PhoneParams(String phone, String verification) {
        addParam("phone", phone);
        addParam("verification", verification);
    }

    public PhoneParams() {
    }
}
