// The store's local state: documents, batches, bundles, named queries and targets.
package local;

import bundles.BundleHeader;
import bundles.NamedQueryEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalCache {
    public final Persistence persistence = new Persistence();
    /**
     * Target ids handed out by this generator start at 2.
     */
    public final TargetIdGenerator targetIdGenerator = new TargetIdGenerator(2);
    public final TargetCache targetCache = new TargetCache();
    public final Map<String, Object> documents = new HashMap<>();
    /**
     * This is a TreeMap so that iterating batches goes in ascending batch id order, which
     * RemoteStore follows when sending.
     */
    public final Map<Integer, List> batches = new TreeMap<>();
    /**
     * The first batch id is 1, and WriteMutationsAction increments the counter each time it keeps
     * a batch.
     */
    public int nextBatchId = 1;
    /**
     * Bundle headers are keyed by bundle id. DeferredCall compares their createTime to decide
     * whether a bundle can be skipped.
     */
    public final Map<String, BundleHeader> bundles = new HashMap<>();
    public final Map<String, NamedQueryEntry> namedQueries = new HashMap<>();
}
