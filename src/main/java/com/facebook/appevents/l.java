// The local store's persistence: runs transactions under one lock, advancing the sequence number.
package com.facebook.appevents;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class l {
    private long sequenceNumber;

    public synchronized <T> T H(String label, Supplier<T> transaction) {
        sequenceNumber++;
        return transaction.get();
    }

    public void I(String label, Runnable transaction) {
        H(label, () -> {
            transaction.run();
            return null;
        });
    }

    public l y() {
        return this;
    }

    public synchronized long g() {
        return sequenceNumber;
    }

    public static void l(int level, String tag, String format, Object... args) {
        Logger.getLogger(tag).log(level == 2 ? Level.WARNING : Level.INFO, String.format(format, args));
    }
}
