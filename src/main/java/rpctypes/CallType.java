// How a server method answers.
package rpctypes;

public enum CallType {
    SERVER_STREAMING
}
