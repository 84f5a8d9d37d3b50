// Reads a font provider's bytes on the executor and hands them to a callback.
package emoji;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

public class FontMetadataLoader {
    public final Object lock = new Object();
    /**
     * executor must be set before load runs. load reads it under the lock and calls execute on it,
     * so a null executor throws there.
     */
    public ThreadPoolExecutor executor;
    public final Context context;
    public final String authority;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoadCallback callback) {
        ThreadPoolExecutor loadExecutor;
        // The read happens under the lock so that a value set under the same lock by another
        // thread is seen.
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            byte[] font;
            // try-with-resources closes the stream. Any throwable from opening or reading the
            // stream goes to onFailed, and the return stops onLoaded from also running.
            try (InputStream input = context.getContentResolver().openInputStream(Uri.parse("content://" + authority))) {
                font = input.readAllBytes();
            } catch (Throwable throwable) {
                callback.onFailed(throwable);
                return;
            }
            // onLoaded is called outside the try, so a throwable thrown by the callback is not
            // reported as a load failure.
            callback.onLoaded(font);
        });
    }
}
