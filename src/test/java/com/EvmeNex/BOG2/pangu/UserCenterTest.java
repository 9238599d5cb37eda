/*
 * Runs the user center through its screens on a phone account that has logged in and passed
 * real-name registration as an adult, with replies coming from the local account server that
 * Sdk.server() starts. Each test resets the SDK's state in the process, but AccountServer.start
 * keeps one server, and its accounts, for the whole process. For that reason each test, and each
 * step within a test, uses a phone number that has not been used before. Screens change through
 * clicks that idle the main looper, while network replies are waited for with Sdk.await.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.R;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;
import com.evvavik.login.ui.LoginActivity;
import com.evvavik.login.ui.PolicyActivity;
import com.evvavik.login.ui.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue G: the user center, its policy pages and the phone change, for a logged-in player. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    /**
     * Sets up a player who is logged in: phone login, then the anti-addiction register screen that
     * the test expects next, filled in as an adult.
     */
    private static GameActivity loggedIn(String phone) {
        GameActivity game = Sdk.startGame();
        Sdk.logInByPhone(game, phone);
        RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        return game;
    }

    /**
     * Idling after the click runs the work the click posts to the main looper; replies from the
     * server come later on other threads, so the callers follow with Sdk.await.
     */
    private static void click(UserCenterActivity center, int id) {
        center.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text: nothing runs until the next click idles the looper.
     */
    private static void enter(UserCenterActivity center, int id, String text) {
        ((TextView) center.findViewById(id)).setText(text);
    }

    @Test
    public void theUserCenterShowsTheUserOpensThePoliciesAndSwitchesAccount() {
        GameActivity game = loggedIn("13700000001");
        MainSdk.getInstance().openSDKUserCenter();
        UserCenterActivity center = Sdk.next(game, UserCenterActivity.class);
        // The user center shows the phone number as the user name.
        assertEquals("13700000001", ((TextView) center.findViewById(R.id.tv_user_center_user_name)).getText().toString());

        click(center, R.id.btn_privacy_policy);
        // Robolectric only records the started intent, so the test builds the policy screen from
        // it.
        Intent page = shadowOf(center).getNextStartedActivity();
        PolicyActivity policy = org.robolectric.Robolectric.buildActivity(PolicyActivity.class, page).setup().get();
        assertEquals(List.of("Privacy Policy", "BOG2", "Close"), Screens.texts(policy.findViewById(android.R.id.content)));
        policy.findViewById(R.id.btn_policy_close).performClick();
        assertTrue(policy.isFinishing());

        click(center, R.id.btn_switch_account);
        assertTrue(center.isFinishing());
        // Index 1, because an earlier message to the game is already in the log when the account
        // is switched.
        assertEquals("ProxyUser.notifyUnityLogout()", Sdk.unityHeard().get(1));
        Sdk.next(center, LoginActivity.class);
    }

    /**
     * 13700000002 logs in first so that it belongs to another account on the server. The test then
     * logs out, and 13700000003 is the account whose phone is changed.
     */
    @Test
    public void thePhoneChangesAfterBothCodesUnlessAnotherAccountHasTheNumber() {
        GameActivity game = loggedIn("13700000002");
        MainSdk.getInstance().doSDKLogout();
        Sdk.logInByPhone(game, "13700000003");
        RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        MainSdk.getInstance().openSDKUserCenter();
        UserCenterActivity center = Sdk.next(game, UserCenterActivity.class);
        click(center, R.id.btn_modify_phone);
        // The help link puts the QQ contact text into the center's container; back returns to the
        // form for the current phone's code.
        click(center, R.id.tv_encounter_problem);
        assertTrue(Screens.texts(center.findViewById(R.id.fl_user_center_container)).contains(center.getString(R.string.qq_info)));
        click(center, R.id.ib_user_center_back);

        click(center, R.id.tv_send_code);
        // Waits for the countdown text, which confirms that the code request went through the
        // click.
        Sdk.await(() -> "Resend in 60 s".contentEquals(((TextView) center.findViewById(R.id.tv_send_code)).getText()));
        enter(center, R.id.et_verify_code, "wrong");
        click(center, R.id.btn_next_step);
        Sdk.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code empties the code field.
        assertEquals("", ((TextView) center.findViewById(R.id.et_verify_code)).getText().toString());
        enter(center, R.id.et_verify_code, Sdk.server().codeSentTo("86", "13700000003"));
        click(center, R.id.btn_next_step);
        Sdk.await(() -> center.findViewById(R.id.et_new_phone) != null);

        // The code for 13700000002 is right. The server's changePhone checks the code before it
        // checks the owner, so this step reaches the refusal with code 2, "bound to another
        // account".
        enter(center, R.id.et_new_phone, "13700000002");
        click(center, R.id.tv_send_code);
        // Waiting for a code to exist works here because the first test's checkSmsCode removed the
        // code from its login; only the new request can fill it.
        Sdk.await(() -> Sdk.server().codeSentTo("86", "13700000002") != null);
        enter(center, R.id.et_verify_code, Sdk.server().codeSentTo("86", "13700000002"));
        click(center, R.id.btn_next_step);
        Sdk.await(() -> "this phone number is bound to another account".equals(ShadowToast.getTextOfLatestToast()));

        enter(center, R.id.et_new_phone, "13700000009");
        click(center, R.id.tv_send_code);
        Sdk.await(() -> Sdk.server().codeSentTo("86", "13700000009") != null);
        enter(center, R.id.et_verify_code, Sdk.server().codeSentTo("86", "13700000009"));
        click(center, R.id.btn_next_step);
        Sdk.await(() -> "Your phone number has been changed".equals(ShadowToast.getTextOfLatestToast()));
        // Both the SDK's current user and the shown name take the new number.
        assertEquals("13700000009", UserManager.getInstance().getCurrentUser().getPhone());
        assertEquals("13700000009", ((TextView) center.findViewById(R.id.tv_user_center_user_name)).getText().toString());
        assertTrue(center.findViewById(R.id.btn_modify_phone).isShown());

        // Back from the center's top page closes the activity.
        click(center, R.id.ib_user_center_back);
        assertTrue(center.isFinishing());
    }
}
