// What a query reads: path or collection group, filters, order, limit and bounds.
package client;

import java.util.List;

/**
 * BundleStreamReader passes null as collectionGroup for a query that is not a collection group,
 * and -1 as limit when the query sets none. The lists are stored as given.
 */
public class QueryTarget {
    public final String path;
    public final String collectionGroup;
    public final List filters;
    public final List orderBy;
    public final long limit;
    public final Object startAt;
    public final Object endAt;

    public QueryTarget(String path, String collectionGroup, List filters, List orderBy, long limit, Object startAt,
            Object endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}
