// Stand-in for the fragment library's Fragment: its enter transition callback.
package androidx.fragment.app;

import android.app.SharedElementCallback;

public class Fragment {
    public final SharedElementCallback enterTransitionCallback;

    public Fragment(SharedElementCallback enterTransitionCallback) {
        this.enterTransitionCallback = enterTransitionCallback;
    }

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
