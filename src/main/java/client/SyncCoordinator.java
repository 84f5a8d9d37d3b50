// Joins local writes to remote sync, and hands changed documents to the callback.
package client;

import com.google.android.gms.internal.ads.Uq;
import local.LocalCache;

import java.util.HashMap;
import java.util.Map;

public class SyncCoordinator {
    public final LocalCache localCache;
    public final Map<String, Map<Integer, tasks.ResultSource>> pendingWriteCallbacks = new HashMap<>();
    public String currentUser;
    public final Uq remoteSync;
    public EventListener callback;

    public SyncCoordinator(LocalCache localCache, Uq remoteSync) {
        this.localCache = localCache;
        this.remoteSync = remoteSync;
    }

    public void assertCallback(String method) {
        if (callback == null) {
            throw new IllegalStateException("Trying to call " + method + " before setting callback");
        }
    }

    public void emitNewSnapshots(Map changes, Object remoteEvent) {
        if (!changes.isEmpty()) {
            callback.onEvent(changes, null);
        }
    }
}
