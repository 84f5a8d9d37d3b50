// A bundle's metadata: id, creation time in seconds, document count and size.
package bundles;

public class BundleHeader implements BundlePart {
    public final String id;
    public final long createTime;
    public final int totalDocuments;
    public final long totalBytes;

    public BundleHeader(String id, long createTime, int totalDocuments, long totalBytes) {
        this.id = id;
        this.createTime = createTime;
        this.totalDocuments = totalDocuments;
        this.totalBytes = totalBytes;
    }
}
