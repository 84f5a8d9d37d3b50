// Finds the device's emoji font provider and makes a loader for it.
package fonts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import emoji.FontLoaderHolder;
import emoji.FontMetadataLoader;

import java.util.List;

public final class FontProviderLookup {
    /**
     * The content-provider query uses flags 0 and returns null when no provider answers. If
     * several answer, the first one in the returned list is used.
     */
    public static FontLoaderHolder find(Context context) {
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers.isEmpty()) {
            return null;
        }
        return new FontLoaderHolder(new FontMetadataLoader(context, providers.get(0).providerInfo.authority));
    }
}
