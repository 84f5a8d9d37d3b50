// Stand-in for the fragment library's animation effect; joins its operation's effects.
package androidx.fragment.app;

public class e_2 {
    public final E0_2 c;

    public e_2(E0_2 c) {
        this.c = c;
        c.a.effects.add(this);
    }
}
