// Stand-in for com.facebook.FacebookException (Facebook SDK, a service not rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
