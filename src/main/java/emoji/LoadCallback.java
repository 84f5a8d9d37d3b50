// Forwards a font load's outcome to the helper, then shuts the load executor down.
package emoji;

import app.dispatch.CallHelper;

import java.util.concurrent.ThreadPoolExecutor;

public class LoadCallback {
    public final CallHelper helper;
    public final ThreadPoolExecutor executor;

    public LoadCallback(CallHelper helper, ThreadPoolExecutor executor) {
        this.helper = helper;
        this.executor = executor;
    }

    public void onLoaded(Object metadata) {
        helper.onLoaded(metadata);
        executor.shutdown();
    }

    public void onFailed(Throwable throwable) {
        helper.onFailed(throwable);
        executor.shutdown();
    }
}
