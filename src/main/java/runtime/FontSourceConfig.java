// Where emoji fonts are looked up: the caller's context.
package runtime;

import android.content.Context;

public class FontSourceConfig {
    public final Context context;

    public FontSourceConfig(Context context) {
        this.context = context;
    }
}
