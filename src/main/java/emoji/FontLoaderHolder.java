// Holds the loader of a found emoji font provider.
package emoji;

public class FontLoaderHolder {
    public final FontMetadataLoader loader;

    public FontLoaderHolder(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
