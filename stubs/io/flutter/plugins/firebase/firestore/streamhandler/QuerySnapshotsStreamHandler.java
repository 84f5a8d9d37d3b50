// Stand-in for the Flutter store plugin's snapshot stream: sends an error, then ends.
package io.flutter.plugins.firebase.firestore.streamhandler;

import io.flutter.plugin.common.EventChannel;
import store.StoreException;

import java.util.Map;

public class QuerySnapshotsStreamHandler {
    public static void b(EventChannel.EventSink sink, StoreException error, Map details) {
        sink.error("firebase_firestore", error.getMessage(), details);
        sink.endOfStream();
    }
}
