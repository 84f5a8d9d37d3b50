// Stand-in for the Flutter store plugin: keeps each app's documents and index settings.
package io.flutter.plugins.firebase.firestore;

import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.*;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps documents and index settings in static in-memory maps, where the plugin's class reads and
 * writes through the Firestore SDK.
 */
public class FlutterFirebaseFirestorePlugin {
    public static final Map<String, JSONObject> indexConfigurations = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> indexAutoCreation = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

    public static void L(FirestorePigeonFirebaseApp app, String json, VoidResult result) {
        try {
            indexConfigurations.put(app.appName, new JSONObject(json));
        } catch (JSONException e) {
            result.error(e);
            return;
        }
        result.success();
    }

    public static void R(DocumentReferenceRequest request, FirestorePigeonFirebaseApp app, Result result) {
        result.success(documents.getOrDefault(app.appName, Map.of()).get(request.path));
    }

    public static void z(FirestorePigeonFirebaseApp app, PersistenceCacheIndexManagerRequest request,
            VoidResult result) {
        if (request == PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES) {
            indexConfigurations.remove(app.appName);
        } else {
            indexAutoCreation.put(app.appName, request == PersistenceCacheIndexManagerRequest.ENABLE);
        }
        result.success();
    }

    public static void N(FirestorePigeonFirebaseApp app, List<Map> writes, VoidResult result) {
        Map<String, Object> appDocuments = documents.computeIfAbsent(app.appName, name -> new ConcurrentHashMap<>());
        for (Map write : writes) {
            if (write.get("data") == null) {
                appDocuments.remove(write.get("path"));
            } else {
                appDocuments.put((String) write.get("path"), write.get("data"));
            }
        }
        result.success();
    }
}
