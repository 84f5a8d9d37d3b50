// Keeps a write batch under the next batch id and applies it to the cached documents.
package client;

import core.WriteTime;
import local.LocalCache;
import local.WriteResult;
import model.PendingWrite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * get assigns a batch id, keeps the writes under it, applies them to the cached documents, and
 * reports the current data for the requested keys.
 */
public class WriteMutationsAction implements Supplier<WriteResult> {
    public final LocalCache cache;
    public final Set<String> keys;
    public final List<PendingWrite> writes;

    public WriteMutationsAction(LocalCache cache, Set<String> keys, List<PendingWrite> writes, WriteTime time) {
        this.cache = cache;
        this.keys = keys;
        this.writes = writes;
    }

    @Override
    public WriteResult get() {
        // This is a post-increment. nextBatchId starts at 1, so the first batch gets 1 and the
        // counter moves to 2.
        int batchId = cache.nextBatchId++;
        // batches is a TreeMap, so RemoteStore later sends the batches in ascending id order.
        cache.batches.put(batchId, writes);
        for (PendingWrite write : writes) {
            // Writes are applied in list order, so when one key appears twice the later write
            // wins. Null data deletes the document.
            if (write.data == null) {
                cache.documents.remove(write.documentKey);
            } else {
                cache.documents.put(write.documentKey, write.data);
            }
        }
        // Only the keys in the set are reported, and a deleted document maps to null. For example,
        // keys {"a"} with a delete of "a" gives {"a": null}.
        Map<String, Object> changes = new HashMap<>();
        for (String key : keys) {
            changes.put(key, cache.documents.get(key));
        }
        return new WriteResult(batchId, changes);
    }
}
