// Told when scheduling an event ends.
package callbacks;

public interface ScheduleCallback {
}
