// Reads a bundle's elements, each a decimal byte length and that many bytes of JSON.
package bundles;

import client.QueryTarget;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each nextElement call consumes exactly one element from the stream, and bytesRead keeps growing
 * across calls.
 */
public class BundleStreamReader {
    public final InputStream input;
    public BundleHeader metadata;
    public long bytesRead;

    public BundleStreamReader(InputStream input) {
        this.input = input;
    }

    public BundlePart nextElement() throws IOException, JSONException {
        StringBuilder length = new StringBuilder();
        int c;
        // Bytes are read one at a time up to the first '{' and kept as the length prefix. That '{'
        // is consumed here, which is why it is written back as json[0].
        while ((c = input.read()) != '{') {
            if (c == -1) {
                // Reaching the end of the stream with nothing but whitespace read is a clean end,
                // so the method returns null. Any other text before the end makes abort throw.
                if (length.toString().isBlank()) {
                    return null;
                }
                abort("Reached the end of bundle when a length string is expected.");
            }
            length.append((char) c);
        }
        // The length counts the opening brace. For example, the prefix "12" makes a 12-byte array
        // holding '{' followed by 11 more bytes. The trim lets newlines separate elements. A
        // prefix that is not a number throws NumberFormatException.
        byte[] json = new byte[Integer.parseInt(length.toString().trim())];
        json[0] = '{';
        // readNBytes stops only when it has filled the count or hit the end of the stream, so a
        // short read means the element is cut off.
        if (input.readNBytes(json, 1, json.length - 1) < json.length - 1) {
            abort("Reached the end of bundle when more is expected.");
        }
        // The count covers the prefix characters, whitespace included, plus the JSON bytes. For
        // example, "12" followed by 12 bytes adds 14.
        bytesRead += length.length() + json.length;
        JSONObject element = new JSONObject(new String(json, StandardCharsets.UTF_8));
        if (element.has("metadata")) {
            JSONObject header = element.getJSONObject("metadata");
            // Only the seconds of createTime are kept. If seconds is missing, optLong gives 0.
            return new BundleHeader(header.getString("id"), header.getJSONObject("createTime").optLong("seconds"),
                    header.getInt("totalDocuments"), header.getLong("totalBytes"));
        }
        if (element.has("document")) {
            JSONObject document = element.getJSONObject("document");
            // If "fields" is missing, optJSONObject gives null, and the document's data is null.
            return new BundledDocument(relativePath(document.getString("name")), document.optJSONObject("fields"));
        }
        // An element with none of the three keys makes abort throw here, so the lines below only
        // ever see a namedQuery.
        if (!element.has("namedQuery")) {
            abort("Cannot decode unknown bundle element: " + element);
        }
        JSONObject namedQuery = element.getJSONObject("namedQuery");
        JSONObject bundledQuery = namedQuery.getJSONObject("bundledQuery");
        JSONObject query = bundledQuery.getJSONObject("structuredQuery");
        // Only the first entry of "from" is read.
        JSONObject from = query.getJSONArray("from").getJSONObject(0);
        String parent = relativePath(bundledQuery.getString("parent"));
        String collection = from.getString("collectionId");
        boolean group = from.optBoolean("allDescendants");
        List<Object> orderBy = new ArrayList<>();
        JSONArray order = query.optJSONArray("orderBy");
        for (int i = 0; order != null && i < order.length(); i++) {
            orderBy.add(order.get(i));
        }
        // For a group query, path is the parent and collectionGroup is the collection id.
        // Otherwise the two are joined: parent "rooms/a" with collection "msgs" gives
        // "rooms/a/msgs", and an empty parent gives just "msgs". A missing limit becomes -1, and
        // missing bounds become null.
        QueryTarget target = new QueryTarget(
                group ? parent : (parent.isEmpty() ? collection : parent + "/" + collection),
                group ? collection : null,
                query.has("where") ? List.of(query.get("where")) : List.of(),
                orderBy, query.optLong("limit", -1), query.opt("startAt"), query.opt("endAt"));
        // If the bundled query has no limitType, "FIRST" is used.
        return new NamedQueryEntry(namedQuery.getString("name"),
                new StoredQuery(target, bundledQuery.optString("limitType", "FIRST")));
    }

    /**
     * This always throws IllegalArgumentException, so callers never continue past it.
     */
    public void abort(String message) {
        throw new IllegalArgumentException(message);
    }

    // "rooms/a" for ".../documents/rooms/a".
    private static String relativePath(String name) {
        // The lazy match strips everything up to the first "/documents" and one optional slash
        // after it. A name ending in "/documents" becomes "", which the query path code treats as
        // the top level. A name with no "/documents" is returned unchanged.
        return name.replaceFirst("^.*?/documents/?", "");
    }
}
