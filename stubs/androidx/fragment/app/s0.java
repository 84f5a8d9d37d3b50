// Stand-in for the fragment library's transition implementations; a is the platform one.
package androidx.fragment.app;

public final class s0 {
    public static final x0_2 a = new x0_2();
}
