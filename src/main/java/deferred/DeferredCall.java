// Deferred look-ups or calls on the stored objects, chosen by kind.
package deferred;

import bundles.BundleHeader;
import local.LocalCache;

import java.util.function.Function;
import java.util.function.Supplier;

public final class DeferredCall implements Supplier<Object>, Function<Object, Object> {
    public final Object target;
    public final int kind;
    public final Object argument;

    public DeferredCall(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object get() {
        LocalCache cache = (LocalCache) target;
        if (kind == 18) {
            // A bundle can be skipped when one of the same id, created no earlier, is already held.
            BundleHeader bundle = (BundleHeader) argument;
            BundleHeader held = cache.bundles.get(bundle.id);
            return held != null && held.createTime >= bundle.createTime;
        }
        return cache.namedQueries.get((String) argument);
    }

    @Override
    public Object apply(Object channel) {
        return ((server.StoreServer) channel).newCall((rpc.CallDescriptor) argument);
    }
}
