/*
 * Builds parameter sets for account requests: each constructor adds one fixed group of named
 * values, from phone, password and verification down to a lone status of 1.
 */
package unnamed;

public class AccountParams extends RequestParams2 {
    public AccountParams(String phone, String password, String verification) {
        addParam("phone", phone);
        addParam("password", password);
        addParam("verification", verification);
    }

    public AccountParams(String phone, String verification) {
        addParam("phone", phone);
        addParam("verification", verification);
    }

    public AccountParams(String nickname) {
        addParam("nickname", nickname);
    }

    public AccountParams() {
        addParam("status", 1);
    }
}
