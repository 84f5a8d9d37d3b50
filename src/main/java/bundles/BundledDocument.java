// A document carried in a bundle: its key and fields.
package bundles;

public class BundledDocument implements BundlePart {
    public final String key;
    public final Object data;

    public BundledDocument(String key, Object data) {
        this.key = key;
        this.data = data;
    }
}
