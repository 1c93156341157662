// Stand-in for Capacitor's bridge (see README): the base of a plugin that BridgeActivity loads.
package com.getcapacitor;

import android.app.Activity;

public class Plugin {

    /** Set by the bridge before {@link #load()}. */
    Activity activity;

    public void load() {
    }

    public Activity getActivity() {
        return activity;
    }
}
