// How far a bundle load has got; state 2 is running, 3 is success.
package store;

/**
 * Fields are final, so LoadTask reports progress by storing a new instance in its volatile field.
 */
public class LoadProgress {
    public final int documentsLoaded;
    public final int totalDocuments;
    public final long bytesLoaded;
    public final long totalBytes;
    public final Exception error;
    /**
     * StoreTest expects 3 both after a full load and after one that skips a held bundle.
     */
    public final int state;

    public LoadProgress(int documentsLoaded, int totalDocuments, long bytesLoaded, long totalBytes, Exception error,
            int state) {
        this.documentsLoaded = documentsLoaded;
        this.totalDocuments = totalDocuments;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.error = error;
        this.state = state;
    }
}
