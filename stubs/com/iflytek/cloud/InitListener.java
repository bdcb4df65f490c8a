// Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud), a speech service of another
// machine that no registry here serves: told the result of creating a recogniser.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
