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
    static final String ADULT = "110101199001011234";
    static final String MINOR = "110101201501011234";

    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    static void register(AntiAddictionRegisterActivity form, String name, String identity) {
        ((TextView) form.findViewById(R.id.et_person_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_identity)).setText(identity);
        form.findViewById(R.id.btn_register).performClick();
    }

    private static String tip(AntiAddictionRegisterActivity form) {
        return ((TextView) form.findViewById(R.id.tv_register_tip)).getText().toString();
    }

    @Test
    public void anAdultRegistersAndTheLoginGoesOn() {
        GameActivity game = Sdk.startGame();
        Sdk.logInByPhone(game, "13900000001");
        AntiAddictionRegisterActivity form = Sdk.next(game, AntiAddictionRegisterActivity.class);
        register(form, "", ADULT);
        assertEquals("Please enter a valid name and identity number", tip(form));

        register(form, "Han Meimei", ADULT);
        Sdk.await(form::isFinishing);
        assertTrue(Sdk.unityHeard().get(0).startsWith("ProxyUser.notifyUnityLoginSuccess({"));
    }
}
