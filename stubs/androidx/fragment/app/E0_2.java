// Stand-in for the fragment library's fragment state: the fragment (c) and operation (a).
package androidx.fragment.app;

public class E0_2 {
    public final Fragment c;
    public final n_2 a;

    public E0_2(Fragment c, n_2 a) {
        this.c = c;
        this.a = a;
    }
}
