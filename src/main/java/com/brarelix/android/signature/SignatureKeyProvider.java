/*
 * Exposes a key and a vector that come from native methods. The static block loads the native
 * library when the class is first initialised.
 */
package com.brarelix.android.signature;

public class SignatureKeyProvider {
    static {
        System.loadLibrary("signature-key-provider");
    }

    public String provideKey() {
        return getSecretKey();
    }

    public String provideVector() {
        return getSecretVector();
    }

    public native String  getSecretKey();
    public native String  getSecretVector();
}
