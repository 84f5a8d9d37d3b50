// Stand-in for the Flutter core plugin: answers an app's name and options.
package io.flutter.plugins.firebase.core;

import core.AppInstance;
import tasks.ResultSource;

import java.util.Map;

public class FlutterFirebaseCorePlugin {
    public static void f(AppInstance app, ResultSource source, FlutterFirebaseCorePlugin plugin) {
        source.setResult(Map.of("name", app.name, "options", app.options));
    }
}
