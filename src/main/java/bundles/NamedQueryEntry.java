// A bundle's query kept under a name.
package bundles;

public class NamedQueryEntry implements BundlePart {
    public final String name;
    public final StoredQuery query;

    public NamedQueryEntry(String name, StoredQuery query) {
        this.name = name;
        this.query = query;
    }
}
