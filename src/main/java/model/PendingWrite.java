// A write to one document: its new data, or null to delete it.
package model;

import java.util.Map;

public class PendingWrite {
    public final String documentKey;
    public final Map data;

    public PendingWrite(String documentKey, Map data) {
        this.documentKey = documentKey;
        this.data = data;
    }
}
