package com.evdanix.signature;

/**
 * Thrown when a signature is asked for before the signing token was set up.
 */
public class SignatureNotInitException extends RuntimeException {
    public SignatureNotInitException(String message) {
        super(message);
    }
}
