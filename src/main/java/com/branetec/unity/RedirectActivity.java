package com.branetec.unity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity whose onCreate body is implemented in native code.
 */
public class RedirectActivity extends Activity {

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
