/*
 * Checks under Robolectric that the configured application is MainApplication, with its static
 * context, state listener and screen width set up. It then checks that the splash activity starts
 * and shows only the app's name.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.EvmeNex.BOG2.pangu.core.BaseApplication;
import com.EvmeNex.BOG2.pangu.core.SplashActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The app's start, as the README's start command runs it: the application, then the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsOnTheSplashScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(BaseApplication.getContext());
        assertNotNull(BaseApplication.getAppStateListener());
        assertTrue(BaseApplication.getScreenWidthInPx() > 0);

        // setup drives the activity through its start-up lifecycle until it is visible.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> texts = Screens.show(splash, "splash.png");
        // The expected list has exactly one element, so any other text in the result fails the
        // test.
        assertEquals(List.of(splash.getString(R.string.app_name)), texts);
    }
}
