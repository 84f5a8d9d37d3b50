// A target id generator: l is the next id.
package androidx.work;

public class n_2 {
    public int l;

    public n_2(int l) {
        this.l = l;
    }
}
