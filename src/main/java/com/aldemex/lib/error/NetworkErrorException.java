package com.aldemex.lib.error;

/**
 * A request could not be sent (no network, bad address); the message is shown to the user.
 */
public class NetworkErrorException extends Exception {

    public NetworkErrorException(String message) {
        super(message);
    }

    public NetworkErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
