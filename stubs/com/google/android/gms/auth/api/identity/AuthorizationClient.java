// Stand-in for Google Play services' authorization service, which runs inside the Google Play
// services app (see README). It keeps the grants given on this device in memory: a request whose
// scopes are all granted gets the token; any other gets a consent screen, and approving it (the
// activity result RESULT_OK with the consent Intent) grants the scopes under a new token.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AuthorizationClient {

    private static final String SCOPES = "scopes";

    private final Context context;
    private final Set<String> granted = new HashSet<>();
    private String token;

    AuthorizationClient(Context context) {
        this.context = context;
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : request.getRequestedScopes()) scopes.add(scope.getScopeUri());
        if (granted.containsAll(scopes)) return new Task<>(new AuthorizationResult(token, null));
        Intent consent = new Intent("com.google.android.gms.auth.CONSENT").putStringArrayListExtra(SCOPES, scopes);
        return new Task<>(new AuthorizationResult(null, PendingIntent.getActivity(context, 0, consent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    /** Grants the scopes that an approved consent Intent names, under a new token. */
    public AuthorizationResult getAuthorizationResultFromIntent(Intent data) {
        List<String> scopes = data.getStringArrayListExtra(SCOPES);
        if (scopes == null || scopes.isEmpty()) throw new IllegalArgumentException("no scope in the result");
        granted.addAll(scopes);
        token = UUID.randomUUID().toString();
        return new AuthorizationResult(token, null);
    }
}
