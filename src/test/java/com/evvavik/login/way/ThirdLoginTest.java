/*
 * Drives each third-party login in one of two ways. Some logins go through MainSdk and
 * ProxyLoginActivity, and their outcome is read from the messages the game receives. Others call a
 * login class directly, and a Recorder collects the outcome. The stubbed sign-in SDKs never sign
 * anyone in, so the test calls each login's own handlers with the answers a sign-in app would
 * give. The local account server then checks the token or code, makes an account on first login,
 * and later finds it again by open id. Counts of messages to the game increase with each step,
 * which is how each test waits for the next outcome.
 */
package com.evvavik.login.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.NoCredentialException;

import com.EvmeNex.BOG2.pangu.Sdk;
import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.R;
import com.evvavik.login.LoginManager;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;
import com.evvavik.login.ui.LoginActivity;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Issue E: third-party logins through the proxy, with the sign-in apps' answers played here. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    /** Records what a login reports, from whichever thread it reports on. */
    static class Recorder implements LoginResult {
        /**
         * A queue, because a login may report from a network thread; next waits for each result in
         * order.
         */
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        public void onLoginSuccess(int loginType, int loginWay, String accountId, ThirdUserInfo info) {
            // The format is "success <type> <openId> <name>"; the WeChat test takes the open id
            // from the third word.
            results.add("success " + loginType + " " + info.getOpenId() + " " + info.getDisplayName());
        }

        public void onLoginFail(int loginType, int loginWay, int errorCode, String errorMsg) {
            results.add("fail " + loginType + " " + errorCode);
        }

        String next() throws InterruptedException {
            // When nothing arrives within 10 seconds, the result is "nothing", so the assertion
            // fails with a readable value.
            String result = results.poll(10, TimeUnit.SECONDS);
            return result == null ? "nothing" : result;
        }
    }

    /**
     * The server splits the token on dots and decodes only the middle segment as JSON, comparing
     * its "sub" with the open id. It does this with URL-safe base64 and no padding, matching the
     * encoder here. For example, id "g-1" with sub "someone-else" is refused with server code 1.
     */
    static GoogleIdTokenCredential googleCredential(String id, String sub) {
        String payload = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"sub\":\"" + sub + "\",\"name\":\"Lucy\"}").getBytes(StandardCharsets.UTF_8));
        return new GoogleIdTokenCredential.Builder().setId(id).setIdToken("e30." + payload + ".sig").setDisplayName("Lucy").build();
    }

    @Test
    public void aTypeWithNoLoginEndsAtOnceAndTheGameHearsIt() {
        GameActivity game = Sdk.startGame();
        // The proxy screen ends as soon as it starts. The failure message gives the type as 5 and
        // the code as 10002.
        MainSdk.getInstance().doSDKLogin(String.valueOf(LoginType.Facebook));
        ProxyLoginActivity proxy = Sdk.next(game, ProxyLoginActivity.class);
        assertTrue(proxy.isFinishing());
        assertEquals(List.of("ProxyUser.notifyUnityLoginFail({\"reason\":\"no login for type 5\",\"code\":\"10002\"})"), Sdk.unityHeard());
    }

    @Test
    public void googleVerifiesItsTokenMakesASavedUserAndLogsItInSilentlyLater() throws Exception {
        GameActivity game = Sdk.startGame();
        MainSdk.getInstance().doSDKLogin(String.valueOf(LoginType.Google));
        Sdk.next(game, ProxyLoginActivity.class);
        // Credential Manager has no provider here to answer: the run answers as one would.
        GoogleLogin google = (GoogleLogin) LoginManager.getInstance().getThirdLogin(LoginType.Google);
        // "No credential" reaches the game as code 10601.
        google.handleFailure(new NoCredentialException());
        Sdk.await(() -> Sdk.unityHeard().size() == 1);
        assertTrue(Sdk.unityHeard().get(0), Sdk.unityHeard().get(0).contains("\"code\":\"10601\""));

        // A token naming another user is refused by the server and reaches the game as 10603.
        google.handleSignIn(new GetCredentialResponse(googleCredential("g-1", "someone-else")));
        Sdk.await(() -> Sdk.unityHeard().size() == 2);
        assertTrue(Sdk.unityHeard().get(1).contains("\"code\":\"10603\""));

        // A matching token makes a new account with no identity, so the register screen comes
        // before the third message.
        google.handleSignIn(new GetCredentialResponse(googleCredential("g-1", "g-1")));
        com.EvmeNex.BOG2.pangu.RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        Sdk.await(() -> Sdk.unityHeard().size() == 3);
        assertEquals("Lucy", UserManager.getInstance().getUserByOpenId("g-1", LoginType.Google).getDisplayName());

        // The second login needs no answer from the test: the saved Google user logs in without
        // any input.
        MainSdk.getInstance().doSDKAutoLogin();
        Sdk.next(game, ProxyLoginActivity.class);
        Sdk.await(() -> Sdk.unityHeard().size() == 4);
        assertTrue(Sdk.unityHeard().get(3).startsWith("ProxyUser.notifyUnityLoginSuccess("));
    }

    @Test
    public void qqKeepsTheSessionItIsGivenAndHasTheServerVerifyIt() throws Exception {
        GameActivity game = Sdk.startGame();
        QQLogin qq = new QQLogin(game);
        Recorder recorder = new Recorder();
        // The stubbed Tencent.login reports "QQ is not installed" at once, which arrives as 10303.
        qq.startLogin(game, LoginWay.Manual, "", recorder);
        assertEquals("fail 3 10303", recorder.next());

        // A reply with no access token fails as 10301.
        qq.loginListener.onComplete(new JSONObject().put("openid", "qq-7"));
        assertEquals("fail 3 10301", recorder.next());
        qq.loginListener.onComplete(new JSONObject().put("openid", "qq-7").put("access_token", "t0k").put("expires_in", "7776000"));
        // The server names a third-party user "<kind> user <accountId>"; the id depends on how
        // many accounts earlier tests made, so only the prefix is checked.
        assertTrue(recorder.next().startsWith("success 3 qq-7 qq user "));
        qq.loginListener.onCancel();
        // A cancel after the login has finished still reports 10304.
        assertEquals("fail 3 10304", recorder.next());
    }

    @Test
    public void weChatVerifiesTheAuthCodeAndLogsTheSameUserInByOpenId() throws Exception {
        GameActivity game = Sdk.startGame();
        WeChatLogin weChat = new WeChatLogin(game);
        Recorder recorder = new Recorder();
        weChat.startLogin(game, LoginWay.Manual, "", recorder);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied authorization fails as 10201 without any call to the server.
        weChat.onResp(denied);
        assertEquals("fail 2 10201", recorder.next());

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "auth-code-1";
        // The server derives the open id from the auth code as "wx" followed by the hex of the
        // code's hash, so the test reads the id back from the result.
        weChat.onResp(ok);
        String success = recorder.next();
        assertTrue(success, success.startsWith("success 2 wx"));
        String openId = success.split(" ")[2];

        // A silent login sends only the open id; the server finds the account that wx_oath20 made,
        // and an unknown id gets code 1, which arrives as 10203.
        weChat.startLogin(game, LoginWay.SilenceAuto, openId, recorder);
        assertTrue(recorder.next().startsWith("success 2 " + openId));
        weChat.startLogin(game, LoginWay.SilenceAuto, "wx-unknown", recorder);
        assertEquals("fail 2 10203", recorder.next());
    }

    @Test
    public void tapTapFromTheSecondButtonVerifiesItsAnswerMakesASavedUserAndLogsItInSilentlyLater() throws Exception {
        GameActivity game = Sdk.startGame();
        MainSdk.getInstance().doSDKAutoLogin();
        // With no saved user, auto login opens the login screen. Its second button starts the
        // TapTap proxy, and the stubbed TapTapLogin always answers with onFail, which arrives as
        // 10703.
        Sdk.next(game, LoginActivity.class).findViewById(R.id.ib_second_login).performClick();
        Sdk.next(game, ProxyLoginActivity.class);
        Sdk.await(() -> Sdk.unityHeard().size() == 1);
        assertTrue(Sdk.unityHeard().get(0), Sdk.unityHeard().get(0).contains("\"code\":\"10703\""));

        // TapTap is missing: the run answers as TapTap would.
        TapTapLogin tapTap = (TapTapLogin) LoginManager.getInstance().getThirdLogin(LoginType.TapTap);
        tapTap.loginCallback.onCancel();
        Sdk.await(() -> Sdk.unityHeard().size() == 2);
        assertTrue(Sdk.unityHeard().get(1).contains("\"code\":\"10702\""));
        // An account whose access token has an empty key id fails as 10705.
        tapTap.loginCallback.onSuccess(new TapTapAccount("tt-1", "Mia", new AccessToken("")));
        Sdk.await(() -> Sdk.unityHeard().size() == 3);
        assertTrue(Sdk.unityHeard().get(2).contains("\"code\":\"10705\""));

        // A key id that is not empty makes the account; real-name registration comes before the
        // fourth message.
        tapTap.loginCallback.onSuccess(new TapTapAccount("tt-1", "Mia", new AccessToken("kid-1")));
        com.EvmeNex.BOG2.pangu.RealNameTestSteps.registerAdult(Sdk.next(game, AntiAddictionRegisterActivity.class));
        Sdk.await(() -> Sdk.unityHeard().size() == 4);
        assertTrue(Sdk.unityHeard().get(3).startsWith("ProxyUser.notifyUnityLoginSuccess("));
        assertEquals("Mia", UserManager.getInstance().getUserByOpenId("tt-1", LoginType.TapTap).getDisplayName());

        MainSdk.getInstance().doSDKAutoLogin();
        Sdk.next(game, ProxyLoginActivity.class);
        Sdk.await(() -> Sdk.unityHeard().size() == 5);
        assertTrue(Sdk.unityHeard().get(4).startsWith("ProxyUser.notifyUnityLoginSuccess("));
        Recorder recorder = new Recorder();
        // A silent login for an open id this SDK never signed in fails as 10701.
        tapTap.startLogin(game, LoginWay.SilenceAuto, "tt-unknown", recorder);
        assertEquals("fail 4 10701", recorder.next());
    }
}
