// A query kept in a bundle: its target and limit type.
package bundles;

import client.QueryTarget;

public class StoredQuery {
    public final QueryTarget target;
    public final String limitType;

    public StoredQuery(QueryTarget target, String limitType) {
        this.target = target;
        this.limitType = limitType;
    }
}
