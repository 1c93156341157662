// Stand-in for Capacitor's bridge (see README): one call from the web page, with its options,
// answered once.
package com.getcapacitor;

import org.json.JSONObject;

public class PluginCall {

    /** The web page's side of a call: gets the resolved data, or else the reject message. */
    public interface Callback {
        void settle(JSONObject data, String error);
    }

    private final JSONObject data;
    private Callback callback;

    PluginCall(JSONObject data, Callback callback) {
        this.data = data;
        this.callback = callback;
    }

    /** The option's value; the default when it is absent; null when it is not a boolean. */
    public Boolean getBoolean(String name, Boolean defaultValue) {
        if (!data.has(name)) return defaultValue;
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public void resolve(JSObject data) {
        settle(data, null);
    }

    public void reject(String message) {
        settle(null, message);
    }

    public void reject(String message, Exception e) {
        settle(null, message);
    }

    private void settle(JSONObject data, String error) {
        Callback c = callback;
        callback = null;
        if (c != null) c.settle(data, error);
    }
}
