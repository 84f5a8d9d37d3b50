// One element of a bundle.
package bundles;

public interface BundlePart {
}
