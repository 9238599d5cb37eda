/*
 * Checks the real-name form reached after a first phone login. An empty name is refused with a
 * tip, an adult's registration finishes the form and lets the game hear the login success, and a
 * minor's registration is refused in place. For a minor, a later auto login shows a refusal
 * dialog: retrying leads to another refusal, exiting kills the process, and the game hears nothing
 * throughout.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.R;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;
import com.evvavik.login.ui.fragment.ConfirmCancelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/** Issue F: the real-name registration an account without identity goes through. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    /**
     * Reads the form's tip line, where refusals are shown.
     */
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
        // The form finishes asynchronously after the server accepts the identity.
        Sdk.await(form::isFinishing);
        assertTrue(Sdk.unityHeard().get(0).startsWith("ProxyUser.notifyUnityLoginSuccess({"));
    }

    @Test
    public void aMinorIsRefusedAtRegistrationAndAtEveryLaterLogin() {
        GameActivity game = Sdk.startGame();
        Sdk.logInByPhone(game, "13900000002");
        AntiAddictionRegisterActivity form = Sdk.next(game, AntiAddictionRegisterActivity.class);
        RealNameTestSteps.register(form, "Xiao Ming", RealNameTestSteps.MINOR);
        // The refusal arrives after the server answers, so the tip is waited for before its text
        // is checked.
        Sdk.await(() -> !tip(form).isEmpty());
        assertEquals("Minors cannot enter the game at this time", tip(form));
        assertFalse(form.isFinishing());

        MainSdk.getInstance().doSDKAutoLogin();
        Sdk.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmCancelDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Minors cannot enter the game at this time", "Exit game", "Retry"), Screens.texts(refused.getWindow().getDecorView()));
        refused.findViewById(R.id.btn_dialogConfirm).performClick();
        // Retry, the confirm button, brings a new ConfirmCancelDialog, told apart from the old one
        // by identity.
        Sdk.await(() -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog() instanceof ConfirmCancelDialog);
        // Cancel is the Exit game button, and it ends the process.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogCancel).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(Sdk.unityHeard().isEmpty());
    }
}
