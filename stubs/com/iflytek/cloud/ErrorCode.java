// Stand-in for iFlytek MSC speech recognition (com.iflytek.cloud), a speech service of another
// machine that no registry here serves: the result codes.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** The stand-in's code: no speech service is here. */
    public static final int ERROR_NO_SPEECH_SERVICE = 21001;
}
