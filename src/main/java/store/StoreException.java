// A store failure with its error code.
package store;

public class StoreException extends Exception {
    /**
     * Tests read this from the cause of a failed get(), such as INVALID_ARGUMENT for a bundle
     * lacking its header.
     */
    public final StoreErrorCode code;

    public StoreException(String message, StoreErrorCode code) {
        super(message);
        this.code = code;
    }

    public StoreException(String message, StoreErrorCode code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
