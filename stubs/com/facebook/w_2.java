// Stand-in for the sign-in SDK's service error, carrying its request error (l).
package com.facebook;

public class w_2 extends p_2 {
    public final s l;

    public w_2(s l) {
        super(l.a());
        this.l = l;
    }
}
