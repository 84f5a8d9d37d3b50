// Keeps allocated targets by target id.
package local;

import java.util.HashMap;
import java.util.Map;

public class TargetCache {
    public final Map<Integer, TargetInfo> targets = new HashMap<>();

    public void addTarget(TargetInfo target) {
        targets.put(target.targetId, target);
    }
}
