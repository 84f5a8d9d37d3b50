// The store's local state: documents, batches, bundles, named queries and targets.
package local;

import bundles.BundleHeader;
import bundles.NamedQueryEntry;
import com.facebook.appevents.l;
import androidx.work.n_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalCache {
    public final l persistence = new l();
    public final n_2 targetIdGenerator = new n_2(2);
    public final TargetCache targetCache = new TargetCache();
    public final Map<String, Object> documents = new HashMap<>();
    public final Map<Integer, List> batches = new TreeMap<>();
    public int nextBatchId = 1;
    public final Map<String, BundleHeader> bundles = new HashMap<>();
    public final Map<String, NamedQueryEntry> namedQueries = new HashMap<>();
}
