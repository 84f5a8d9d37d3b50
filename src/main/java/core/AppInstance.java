// A named app and its options.
package core;

import java.util.Map;

public class AppInstance {
    public final String name;
    public final Map<String, String> options;

    public AppInstance(String name, Map<String, String> options) {
        this.name = name;
        this.options = options;
    }
}
