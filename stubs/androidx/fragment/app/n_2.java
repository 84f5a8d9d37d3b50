// Stand-in for the fragment library's operation: pop flag (o) and running effects.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final boolean o;
    public final List<e_2> effects = new ArrayList<>();

    public n_2(boolean o) {
        this.o = o;
    }

    public void c(e_2 effect) {
        effects.remove(effect);
    }
}
