// Remote sync: while online, sends each kept write batch, in order, to the backend.
package remote;

import local.LocalCache;

import java.util.Iterator;
import java.util.List;

public class RemoteStore {
    public final LocalCache cache;
    public boolean online;
    public final RemoteBackend backend;

    public RemoteStore(LocalCache cache, RemoteBackend backend, boolean online) {
        this.cache = cache;
        this.backend = backend;
        this.online = online;
    }

    public void fillWritePipeline() {
        if (!online) {
            return;
        }
        Iterator<List> batches = cache.batches.values().iterator();
        while (batches.hasNext()) {
            backend.commit(batches.next());
            batches.remove();
        }
    }
}
