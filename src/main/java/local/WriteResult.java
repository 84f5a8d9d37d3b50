// A local write's batch id and the new data of the documents it touched.
package local;

import java.util.Map;

public class WriteResult {
    public final int batchId;
    public final Map changes;

    public WriteResult(int batchId, Map changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
