package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.evvavik.R;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue F: the real-name registration an account without identity goes through. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    private static String tip(AntiAddictionRegisterActivity form) {
        return ((TextView) form.findViewById(R.id.tv_register_tip)).getText().toString();
    }

    @Test
    public void anAdultRegistersAndTheLoginGoesOn() {
        GameActivity game = Sdk.startGame();
        Sdk.logInByPhone(game, "13900000001");
        AntiAddictionRegisterActivity form = Sdk.next(game, AntiAddictionRegisterActivity.class);
        RealNameTestSteps.register(form, "", RealNameTestSteps.ADULT);
        assertEquals("Please enter a valid name and identity number", tip(form));

        RealNameTestSteps.register(form, "Han Meimei", RealNameTestSteps.ADULT);
        Sdk.await(form::isFinishing);
        assertTrue(Sdk.unityHeard().get(0).startsWith("ProxyUser.notifyUnityLoginSuccess({"));
    }
}
