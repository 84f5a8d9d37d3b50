// Stand-in for the Flutter store plugin's messages with the Dart side.
package io.flutter.plugins.firebase.firestore;

public class GeneratedAndroidFirebaseFirestore {
    /**
     * Holds only the app name, where the generated class also carries Firestore settings.
     */
    public static final class FirestorePigeonFirebaseApp {
        public final String appName;

        public FirestorePigeonFirebaseApp(String appName) {
            this.appName = appName;
        }
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }

    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    public static final class DocumentReferenceRequest {
        public final String path;

        public DocumentReferenceRequest(String path) {
            this.path = path;
        }
    }

    public enum PersistenceCacheIndexManagerRequest {
        ENABLE,
        DISABLE,
        DELETE_ALL_INDEXES
    }
}
