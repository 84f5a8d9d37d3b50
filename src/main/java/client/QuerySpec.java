// A query: its target and whether its limit takes the first or last results.
package client;

import java.util.List;

public class QuerySpec extends QueryTarget {
    public final String limitType;

    public QuerySpec(String path, String collectionGroup, List filters, List orderBy, long limit, String limitType,
            Object startAt, Object endAt) {
        super(path, collectionGroup, filters, orderBy, limit, startAt, endAt);
        this.limitType = limitType;
    }
}
