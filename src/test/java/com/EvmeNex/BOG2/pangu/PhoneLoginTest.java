/*
 * Exercises the SDK's phone login through its screens against the Sdk account server. An empty
 * number and an unticked agreement are refused with toasts, and requesting a code starts a
 * 60-second countdown. A wrong code clears the boxes, while the right one logs in and stops at
 * real-name registration. Other tests cover silent login of a saved user and its fallback when the
 * token is refused, logout, switching the SDK's language, a loading panel shown and hidden off the
 * main thread, and an unreachable server. Steps that finish on other threads are waited for with
 * Sdk.await.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;
import com.evvavik.login.ui.LoginActivity;
import com.evvavik.login.ui.PolicyActivity;
import com.evvavik.login.ui.fragment.LoginTipDialog;
import com.evvavik.login.ui.other.LoadingDialog;
import com.evvavik.login.ui.verifycode.VerifyCodeView;
import com.evvavik.util.LanguageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** Issue D: the SDK's phone login against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    @Test
    public void aFirstLoginTakesTheNumberAndTheSmsCodeThenAsksTheIdentity() {
        GameActivity game = Sdk.startGame();
        MainSdk.getInstance().doSDKAutoLogin();
        LoginActivity login = Sdk.next(game, LoginActivity.class);
        // Pressing next before typing a number only shows a toast.
        login.findViewById(R.id.btn_next_step).performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        login.findViewById(R.id.btn_next_step).performClick();
        // With a number typed but the agreement box unticked, next is still refused.
        assertEquals("Please read and agree to the agreements first", ShadowToast.getTextOfLatestToast());

        Sdk.requestCode(login, "13800000001");
        TextView countdown = login.findViewById(R.id.tv_countdown);
        assertEquals("Resend in 60 s", countdown.getText().toString());
        assertTrue(login.findViewById(R.id.ib_back).isShown());

        // Picks a code certain to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        Sdk.typeCode(login, "000000".equals(Sdk.server().codeSentTo("86", "13800000001")) ? "111111" : "000000");
        Sdk.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code empties the code boxes, checked on the first box, and no user is stored.
        assertEquals("", ((TextView) ((VerifyCodeView) login.findViewById(R.id.verify_code_view)).getChildAt(0)).getText().toString());
        assertNull(UserManager.getInstance().getCurrentUser());

        // The right code logs in; the user is stored asynchronously, hence the wait.
        Sdk.typeCode(login, Sdk.server().codeSentTo("86", "13800000001"));
        Sdk.await(() -> UserManager.getInstance().getCurrentUser() != null);
        User user = UserManager.getInstance().getCurrentUser();
        assertEquals("13800000001", user.getPhone());
        Sdk.next(game, AntiAddictionRegisterActivity.class);
        // A first login stops at the real-name stage until an identity is registered.
        assertEquals(PGCore.VERIFY_REAL_NAME_STAGE, PGCore.getInstance().getCurrentStage());
    }

    @Test
    public void aSavedUserLogsInSilentlyAndAFailedSilentLoginFallsBackToTheLoginScreen() {
        GameActivity game = Sdk.startGame();
        // A full login with an adult's registration comes first, so a saved user exists for the
        // silent login below.
        LoginActivity login = Sdk.logInByPhone(game, "13800000002");
        RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        Sdk.await(() -> PGCore.getInstance().getCurrentStage() == PGCore.LOGGED_IN_STAGE);
        String accountId = UserManager.getInstance().getCurrentUser().getAccountId();
        assertTrue(login.isFinishing());

        MainSdk.getInstance().doSDKAutoLogin();
        // The welcome tip is picked out of all shown dialogs by its type, not taken as the latest
        // dialog.
        Dialog tip = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginTipDialog).findFirst().get();
        assertEquals(List.of("Welcome back, 13800000002. Logging in…"), Screens.texts(tip.getWindow().getDecorView()));
        Sdk.await(() -> Sdk.unityHeard().size() == 2);
        // The second message heard is the silent login, carrying the same account id as the first.
        assertTrue(Sdk.unityHeard().get(1).contains("\"accountId\":\"" + accountId + "\""));
        assertTrue(!tip.isShowing());

        // A token the server refuses makes the silent login fail with a toast and fall back to the
        // login screen.
        UserManager.getInstance().getCurrentUser().setToken("stale");
        MainSdk.getInstance().doSDKAutoLogin();
        Sdk.await(() -> "The server refused the request. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        Sdk.next(game, LoginActivity.class);
    }

    @Test
    public void logoutReportsToTheGameAndTheNextLoginAsksAgain() {
        GameActivity game = Sdk.startGame();
        Sdk.logInByPhone(game, "13800000003");
        MainSdk.getInstance().doSDKLogout();
        // Logout resets the stage, sends the game only the logout message and forgets the last
        // user, so the next auto login opens the login screen.
        assertEquals(PGCore.NOT_LOGGED_IN_STAGE, PGCore.getInstance().getCurrentStage());
        assertEquals(List.of("ProxyUser.notifyUnityLogout()"), Sdk.unityHeard());
        assertNull(UserManager.getInstance().getLastLoginUser());
        MainSdk.getInstance().doSDKAutoLogin();
        Sdk.next(game, LoginActivity.class);
    }

    @Test
    public void theSdksScreensTakeALanguageTheGameChooses() {
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        LanguageUtil.changeGameLanguage(page, Locale.JAPANESE);
        // The language change takes effect asynchronously, so the test waits until the page's
        // resources report Japanese.
        Sdk.await(() -> "ja".equals(page.getResources().getConfiguration().getLocales().get(0).getLanguage()));
    }

    @Test
    public void aLoadingPanelHiddenBeforeItAppearedDoesNotStay() throws InterruptedException {
        GameActivity game = Sdk.startGame();
        // Show and hide are called back to back off the main thread; once the posted work has run,
        // the loading dialog exists but must not be showing.
        Thread worker = new Thread(() -> {
            PGCore.getInstance().showLoadingPanel(game);
            PGCore.getInstance().hideLoadingPanel(game);
        });
        worker.start();
        worker.join();
        Sdk.await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnreachableServerIsANetworkError() {
        GameActivity game = Sdk.startGame();
        // Server area 2 cannot be reached in this test, so asking for a code ends in the
        // network-error toast.
        MainSdk.getInstance().setGameInfo(com.EvmeNex.BOG2.pangu.bean.GameInfo.Parse("{\"serverArea\":\"2\",\"ENV\":\"prd\"}"));
        MainSdk.getInstance().doSDKAutoLogin();
        LoginActivity login = Sdk.next(game, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("13800000004");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_privacy_check)).setChecked(true);
        login.findViewById(R.id.btn_next_step).performClick();
        Sdk.await(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
