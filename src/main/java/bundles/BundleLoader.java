// Loads a bundle: counts bytes, gathers documents and named queries, then puts them in the cache.
package bundles;

import local.LocalCache;
import store.LoadProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Elements are buffered in memory as they arrive and reach the cache only when applyChanges runs.
 * An element added after that call is not applied unless applyChanges runs again.
 */
public class BundleLoader {
    public final LocalCache cache;
    public final BundleHeader metadata;
    private final Map<String, Object> documents = new HashMap<>();
    private final List<NamedQueryEntry> namedQueries = new ArrayList<>();
    /**
     * The running total of bytes for every added element, named queries included.
     */
    private long bytesLoaded;

    public BundleLoader(LocalCache cache, BundleHeader metadata) {
        this.cache = cache;
        this.metadata = metadata;
    }

    /**
     * The bytes are counted before the type test, so named queries add to the byte progress but
     * return null instead of a LoadProgress. Any part that is not a named query is cast to
     * BundledDocument, so passing a BundleHeader throws ClassCastException.
     */
    public LoadProgress addElement(BundlePart part, long bytes) {
        bytesLoaded += bytes;
        if (part instanceof NamedQueryEntry) {
            namedQueries.add((NamedQueryEntry) part);
            return null;
        }
        BundledDocument document = (BundledDocument) part;
        // A repeated key replaces the earlier data, so the progress counts distinct documents. For
        // example, adding "a", "b", then "a" again with totalDocuments 3 reports 2 of 3.
        documents.put(document.key, document.data);
        return new LoadProgress(documents.size(), metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, 2);
    }

    public Map<String, Object> applyChanges() {
        // Documents and named queries are written in one transaction, so the work runs under the
        // persistence lock and advances the sequence number once. A named query replaces any held
        // query with the same name.
        return cache.persistence.runTransaction("Apply bundle documents", () -> {
            cache.documents.putAll(documents);
            for (NamedQueryEntry namedQuery : namedQueries) {
                cache.namedQueries.put(namedQuery.name, namedQuery);
            }
            return documents;
        });
    }
}
