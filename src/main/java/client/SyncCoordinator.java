// Joins local writes to remote sync, and hands changed documents to the callback.
package client;

import local.LocalCache;
import remote.RemoteStore;

import java.util.HashMap;
import java.util.Map;

/**
 * callback stays null until it is assigned, and assertCallback is the guard that rejects use
 * before then.
 */
public class SyncCoordinator {
    public final LocalCache localCache;
    public final Map<String, Map<Integer, tasks.ResultSource>> pendingWriteCallbacks = new HashMap<>();
    public String currentUser;
    public final RemoteStore remoteSync;
    public EventListener callback;

    public SyncCoordinator(LocalCache localCache, RemoteStore remoteSync) {
        this.localCache = localCache;
        this.remoteSync = remoteSync;
    }

    /**
     * The method name goes into the message. For example, assertCallback("emitNewSnapshots")
     * throws "Trying to call emitNewSnapshots before setting callback".
     */
    public void assertCallback(String method) {
        if (callback == null) {
            throw new IllegalStateException("Trying to call " + method + " before setting callback");
        }
    }

    /**
     * An empty change map sends nothing. A non-empty map is passed to the callback as it is, with
     * a null error.
     */
    public void emitNewSnapshots(Map changes, Object remoteEvent) {
        if (!changes.isEmpty()) {
            callback.onEvent(changes, null);
        }
    }
}
