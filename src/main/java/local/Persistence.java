// The local store's persistence: runs transactions under one lock, advancing the sequence number.
package local;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Persistence {
    private long sequenceNumber;

    /**
     * The method is synchronized on the Persistence instance, so transactions run one at a time.
     * The sequence number is advanced before the work runs, so a transaction that throws still
     * uses up a number. For example, after two transactions currentSequenceNumber returns 2.
     */
    public synchronized <T> T runTransaction(String label, Supplier<T> transaction) {
        sequenceNumber++;
        return transaction.get();
    }

    /**
     * The Runnable is wrapped in a Supplier that returns null, so both overloads share the same
     * lock and counter.
     */
    public void runTransaction(String label, Runnable transaction) {
        runTransaction(label, () -> {
            transaction.run();
            return null;
        });
    }

    public Persistence referenceDelegate() {
        return this;
    }

    /**
     * This is synchronized so that a reader on another thread sees the latest count.
     */
    public synchronized long currentSequenceNumber() {
        return sequenceNumber;
    }

    public static void log(int level, String tag, String format, Object... args) {
        // Level 2 maps to WARNING and any other value maps to INFO. The message is built with
        // String.format from the format and args.
        Logger.getLogger(tag).log(level == 2 ? Level.WARNING : Level.INFO, String.format(format, args));
    }
}
