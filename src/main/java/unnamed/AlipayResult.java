package unnamed;

/**
 * Reads the status out of an Alipay result string such as
 * "resultStatus={9000};memo={...};result={...}". 9000 means paid, 6001 left by the user.
 */
public final class AlipayResult {

    public String resultStatus;

    public AlipayResult(String result) {
        if (result == null) {
            return;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}
