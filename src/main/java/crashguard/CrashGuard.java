// Logs throwables reported for an object and flags it as crashing from then on.
package crashguard;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class CrashGuard {
    private static final Logger LOGGER = Logger.getLogger("CrashGuard");
    private static final Set<Object> crashing = ConcurrentHashMap.newKeySet();

    public static boolean isCrashing(Object object) {
        return crashing.contains(object);
    }

    public static void handle(Object object, Throwable throwable) {
        LOGGER.log(Level.WARNING, "Crash reported for " + object, throwable);
        crashing.add(object);
    }
}
