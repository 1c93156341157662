// Stand-in for Capacitor's bridge (see README): loads the registered plugins and carries the web
// page's calls to their methods. Capacitor's runtime needs the Android Gradle plugin and a WebView
// that runs JavaScript, neither of which is here.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {

    private final List<Class<? extends Plugin>> registered = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    /** Called before {@code super.onCreate}, which loads the plugin. */
    public void registerPlugin(Class<? extends Plugin> type) {
        registered.add(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<? extends Plugin> type : registered) {
            Plugin plugin;
            try {
                plugin = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            plugin.activity = this;
            plugin.load();
            plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
        }
    }

    /** A call from the web page: {@code pluginName.methodName(options)}, answered to callback. */
    public void call(String pluginName, String methodName, JSONObject options, PluginCall.Callback callback) {
        PluginCall call = new PluginCall(options, callback);
        Plugin plugin = plugins.get(pluginName);
        if (plugin != null) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(PluginMethod.class)) {
                    try {
                        method.invoke(plugin, call);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
        call.reject(pluginName + "." + methodName + " is not implemented");
    }
}
