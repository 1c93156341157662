package nz.garsavia.app;

import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

/** The app's start: the Capacitor bridge with the DriveAuth plugin registered. */
public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(DriveAuthPlugin.class);
        super.onCreate(savedInstanceState);
    }

    /** Hands the consent screen's result to the plugin's waiting call. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DriveAuthPlugin.REQ) DriveAuthPlugin.onResult(resultCode, data);
    }
}
