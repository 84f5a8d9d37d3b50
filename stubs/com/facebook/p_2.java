// Stand-in for the sign-in SDK's general error.
package com.facebook;

public class p_2 extends RuntimeException {
    public p_2(String message) {
        super(message);
    }
}
