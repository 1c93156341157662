// Stand-in for Google Play services' client API (see README).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class Identity {

    /** One client, and so one set of grants, for each running application. */
    private static final Map<Context, AuthorizationClient> clients = new WeakHashMap<>();

    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Activity activity) {
        return clients.computeIfAbsent(activity.getApplication(), AuthorizationClient::new);
    }
}
