package sdk.insert.io.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rx.Observable;

/**
 * The dashboard's pairing link opens this screen: the link is the socket URL to pair through. It
 * hands the link on and closes, opening the app when it was started by the link alone.
 */
public final class InsertGateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.just(getIntent().getDataString()).subscribe(new GateSubscriber(this));
        if (isTaskRoot()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
