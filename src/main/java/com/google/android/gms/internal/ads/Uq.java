// Remote sync: while online (k), sends each kept write batch, in order, to the backend (o).
package com.google.android.gms.internal.ads;

import local.LocalCache;
import remote.RemoteBackend;

import java.util.Iterator;
import java.util.List;

public class Uq {
    public final LocalCache cache;
    public boolean k;
    public final Object o;

    public Uq(LocalCache cache, Object o, boolean k) {
        this.cache = cache;
        this.o = o;
        this.k = k;
    }

    public void fillWritePipeline() {
        if (!k) {
            return;
        }
        Iterator<List> batches = cache.batches.values().iterator();
        while (batches.hasNext()) {
            ((RemoteBackend) o).commit(batches.next());
            batches.remove();
        }
    }
}
