/*
 * Starts the app from its launcher intent under Robolectric and calls getToken through the
 * bridge's call method, as the web page would. Each settled call is added to answers as
 * "token:<value>" or as the reject message. Consent results are fed back by hand through
 * onActivityResult with DriveAuthPlugin.REQ. The tests check that silent calls never open consent,
 * that an approved consent grants a token later calls reuse, and how cancelled, failed and
 * unopenable consent screens reject.
 */
package nz.garsavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

import java.util.ArrayList;
import java.util.List;

/** The app started from its launcher intent, called as the web page calls DriveAuth. */
@RunWith(RobolectricTestRunner.class)
public class DriveAuthTest {

    private MainActivity activity;
    /**
     * Filled in call order. The stub PluginCall settles once at most, so each getToken adds no
     * more than one entry.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("nz.garsavia.app");
        // Fails if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs onCreate, which registers and loads the plugin before any call.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Calls DriveAuth.getToken(options); the answer, "token:…" or the reject message, lands in answers. */
    private void getToken(String options) throws Exception {
        // JSONObject parses unquoted keys, so "{interactive: null}" gives JSONObject.NULL, which
        // the stub getBoolean turns into null.
        activity.call("DriveAuth", "getToken", new JSONObject(options),
                (data, error) -> answers.add(data != null ? "token:" + data.optString("token") : error));
    }

    private String last() {
        return answers.get(answers.size() - 1);
    }

    /** Opens the consent screen and approves it; returns the answer it gives. */
    private String signIn() throws Exception {
        getToken("{interactive: true}");
        // The plugin opens consent through an intent sender, which the shadow records along with
        // its request code.
        IntentSenderRequest consent = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(DriveAuthPlugin.REQ, consent.requestCode);
        // The started Intent is the consent Intent with its scopes extra, so RESULT_OK grants
        // those scopes.
        activity.onActivityResult(consent.requestCode, Activity.RESULT_OK,
                shadowOf(activity).getNextStartedActivity());
        return last();
    }

    @Test
    public void startReachesThePlugin() throws Exception {
        getToken("{interactive: false}");
        assertEquals(List.of("needs-sign-in"), answers);
    }

    @Test
    public void silentCallsOpenNothingAndGetTheGrantedToken() throws Exception {
        // Covers an absent key, a JSON null and false.
        for (String options : List.of("{}", "{interactive: null}", "{interactive: false}")) getToken(options);
        assertEquals(List.of("needs-sign-in", "needs-sign-in", "needs-sign-in"), answers);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        String token = signIn();
        answers.clear();
        for (String options : List.of("{}", "{interactive: null}", "{interactive: false}")) getToken(options);
        assertEquals(List.of(token, token, token), answers);
    }

    @Test
    public void interactiveSignInResolvesWithTheNewToken() throws Exception {
        // This call is still waiting when signIn makes its own, and it is rejected with
        // "cancelled".
        getToken("{interactive: true}");
        String token = signIn();
        assertEquals(List.of("cancelled", token), answers);
        assertNotEquals("token:null", token);

        IntentSenderRequest consent = shadowOf(activity).getLastIntentSenderRequest();
        getToken("{interactive: true}");
        assertEquals(token, last());
        // Once the scopes are granted, the call resolves without starting a new intent sender.
        assertSame(consent, shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void consentThatFailsRejectsTheWaitingCallOnce() throws Exception {
        // A result with no waiting call settles nothing.
        activity.onActivityResult(DriveAuthPlugin.REQ, Activity.RESULT_OK, new Intent());
        assertEquals(List.of(), answers);

        getToken("{interactive: true}");
        activity.onActivityResult(DriveAuthPlugin.REQ, Activity.RESULT_CANCELED, null);
        getToken("{interactive: true}");
        // The empty Intent has no scopes extra, so the stub throws, and the call is rejected with
        // "failed".
        activity.onActivityResult(DriveAuthPlugin.REQ, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("cancelled", "failed"), answers);

        shadowOf(activity).setThrowIntentSenderException(true);
        getToken("{interactive: true}");
        // The call was already rejected with "could-not-open", so this result adds no entry.
        activity.onActivityResult(DriveAuthPlugin.REQ, Activity.RESULT_OK, shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("cancelled", "failed", "could-not-open"), answers);
        getToken("{}");
        // None of these failures granted anything.
        assertEquals("needs-sign-in", last());
    }
}
