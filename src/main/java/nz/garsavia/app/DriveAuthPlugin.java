package nz.garsavia.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

/**
 * Asks Google Play Services (via Identity.getAuthorizationClient) for an access token with the
 * Drive file, email and profile scopes.
 *
 * <ul>
 *   <li>{@code getToken({ interactive: false })} — silent: resolves {@code { token }} only if a
 *       grant already exists (AuthorizationResult.hasResolution() == false); rejects with
 *       {@code "needs-sign-in"} otherwise rather than opening a consent UI.</li>
 *   <li>{@code getToken({ interactive: true })} — when a grant is missing
 *       ({@code hasResolution()} == true), opens the consent UI with
 *       {@code Activity.startIntentSenderForResult}; its result is handed back via
 *       {@link #onResult(int, Intent)}.</li>
 * </ul>
 *
 * Only one interactive request is tracked at a time.
 */
@CapacitorPlugin(name = "DriveAuth")
public class DriveAuthPlugin extends Plugin {

    /** The loaded plugin instance, used by {@link #onResult(int, Intent)}. */
    private static DriveAuthPlugin self;

    private static PluginCall waiting;

    @Override
    public void load() {
        self = this;
    }

    private AuthorizationRequest request() {
        return AuthorizationRequest.builder()
                .setRequestedScopes(Arrays.asList(
                        new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/userinfo.email"),
                        new Scope("https://www.googleapis.com/auth/userinfo.profile")))
                .build();
    }

    @PluginMethod
    public void getToken(PluginCall call) {
        // Boolean.TRUE.equals turns a null value into false, so a missing or null option means
        // silent mode.
        boolean interactive = Boolean.TRUE.equals(call.getBoolean("interactive", false));
        Activity act = getActivity();
        AuthorizationClient client = Identity.getAuthorizationClient(act);
        client.authorize(request())
                .addOnSuccessListener(result -> {
                    if (result.hasResolution()) {
                        if (!interactive) {
                            call.reject("needs-sign-in");
                            return;
                        }
                        PendingIntent pi = result.getPendingIntent();
                        if (pi == null) {
                            call.reject("no-intent");
                            return;
                        }
                        // Stored before launching so onResult can find it; a later interactive
                        // call replaces the stored one, which is rejected so its caller does not wait
                        // forever.
                        if (waiting != null) waiting.reject("cancelled");
                        waiting = call;
                        try {
                            act.startIntentSenderForResult(pi.getIntentSender(), REQ, null, 0, 0, 0);
                        } catch (Exception e) {
                            // Cleared so that a later result does not complete a call that has
                            // already been rejected.
                            waiting = null;
                            call.reject("could-not-open", e);
                        }
                        return;
                    }
                    resolve(call, result);
                })
                .addOnFailureListener(e ->
                        call.reject(e.getMessage() == null ? "failed" : e.getMessage(), e));
    }

    private static void resolve(PluginCall call, AuthorizationResult result) {
        String token = result.getAccessToken();
        // A successful authorization can still carry no access token; the call is rejected rather
        // than resolved without one.
        if (token == null) {
            call.reject("no-token");
            return;
        }
        JSObject o = new JSObject();
        o.put("token", token);
        call.resolve(o);
    }

    /**
     * Completes the waiting interactive call with the consent result: resolves with the token on
     * success, otherwise rejects.
     */
    static void onResult(int resultCode, Intent data) {
        // Take the call and clear the field before completing it, so a repeated or late result
        // cannot settle the same call twice.
        final PluginCall call = waiting;
        waiting = null;
        // With no waiting call, or before load() has run, the result is dropped without effect.
        if (call == null || self == null) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                AuthorizationResult result =
                        Identity.getAuthorizationClient(self.getActivity()).getAuthorizationResultFromIntent(data);
                resolve(call, result);
            } catch (Exception e) {
                call.reject("failed", e);
            }
        } else {
            call.reject("cancelled");
        }
    }

    /**
     * Request code passed to startIntentSenderForResult for the consent screen.
     */
    static final int REQ = 7321;
}
