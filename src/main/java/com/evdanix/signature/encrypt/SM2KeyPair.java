package com.evdanix.signature.encrypt;

/**
 * An SM2 key pair as hex strings: the public point and the private scalar.
 */
public class SM2KeyPair {
    private final String publicKey;
    private final String privateKey;

    public SM2KeyPair(String publicKey, String privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
