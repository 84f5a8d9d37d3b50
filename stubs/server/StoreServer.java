// Stand-in for the store's backend server: holds documents, takes commits, answers pipeline calls.
package server;

import model.PendingWrite;
import pipeline.PipelineRequest;
import pipeline.PipelineResponse;
import remote.PipelineObserver;
import rpc.CallDescriptor;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StoreServer {
    public final Map<String, Object> documents = new TreeMap<>();

    public synchronized void commit(List<PendingWrite> writes) {
        for (PendingWrite write : writes) {
            if (write.data == null) {
                documents.remove(write.documentKey);
            } else {
                documents.put(write.documentKey, write.data);
            }
        }
    }

    public Call newCall(CallDescriptor descriptor) {
        return new Call(descriptor);
    }

    public final class Call {
        public final CallDescriptor descriptor;

        Call(CallDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        /**
         * Only ExecutePipeline gets an answer, and only a scan of documents directly under the
         * request's collection; the real service runs every stage of the pipeline.
         */
        public void start(PipelineObserver observer, PipelineRequest request) {
            if (!descriptor.name.equals("google.firestore.v1.Firestore/ExecutePipeline")) {
                observer.onError(new UnsupportedOperationException("Unknown method " + descriptor.name));
                return;
            }
            String prefix = request.collection + "/";
            synchronized (StoreServer.this) {
                for (Map.Entry<String, Object> document : documents.entrySet()) {
                    String key = document.getKey();
                    if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                        observer.onNext(new PipelineResponse(key, document.getValue()));
                    }
                }
            }
            observer.onCompleted();
        }
    }
}
