// Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud), a speech service of another
// machine that no registry here serves: one recognition result (JSON text).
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
