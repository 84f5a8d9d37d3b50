// Deferred local store steps on the stored objects, chosen by kind.
package actions;

import bundles.BundleHeader;
import local.LocalCache;

/**
 * Only kind 2 does anything in run: it casts the argument to a BundleHeader and stores it in the
 * LocalCache target's bundles map under the header's id. A header already held with that id is
 * replaced. Any other kind does nothing.
 */
public final class IndexedAction implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public IndexedAction(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 2) {
            BundleHeader header = (BundleHeader) argument;
            ((LocalCache) target).bundles.put(header.id, header);
        }
    }
}
