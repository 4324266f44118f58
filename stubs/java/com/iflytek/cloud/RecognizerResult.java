/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no package registry serves:
 * only the members this app calls. One piece of recognised text, as the service's JSON.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
