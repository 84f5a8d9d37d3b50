// Stand-in for the sign-in SDK's request error: type (n), message and code (l).
package com.facebook;

public class s {
    public final String n;
    private final String message;
    public final Object l;

    public s(String n, String message, Object l) {
        this.n = n;
        this.message = message;
        this.l = l;
    }

    public String a() {
        return message;
    }
}
