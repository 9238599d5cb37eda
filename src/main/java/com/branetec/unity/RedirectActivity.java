package com.branetec.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands its launch, with the data and extras it was given, on to the app's launch screen.
 */
public class RedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launch.setData(getIntent().getData());
        launch.putExtras(getIntent());
        startActivity(launch);
        finish();
    }
}
