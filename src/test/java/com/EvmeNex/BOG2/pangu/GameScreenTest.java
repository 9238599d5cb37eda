/*
 * Robolectric tests of GameActivity and the SDK around it: the Unity view and keep-alive service
 * it starts, game events passed to the analytics services, the back-key exit dialog, permission
 * answers reported to Unity, the language switch, the login music and the test screen. Each test
 * starts from a reset SDK. Posted work on the main looper runs only where a test calls idle.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.EvmeNex.BOG2.pangu.bean.GameInfo;
import com.EvmeNex.BOG2.pangu.bean.SDKEvent;
import com.EvmeNex.BOG2.pangu.core.BGMManager;
import com.EvmeNex.BOG2.pangu.core.FacebookEventService;
import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.core.GameCore;
import com.EvmeNex.BOG2.pangu.core.KeepAliveService;
import com.EvmeNex.BOG2.pangu.core.TestActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.PGCore;
import com.evvavik.config.URLProvider;
import com.evvavik.login.ui.LoginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Issue C: the game screen and the bridge the game's scripts call. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The permission list passed back in the denial results below.
     */
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Before
    public void freshSdk() {
        // Runs before each test so that no test depends on what an earlier one left set.
        Sdk.reset();
    }

    private static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameScreenShowsThePlayerKeepsAliveAndHandsEventsToTheEventService() {
        Application app = RuntimeEnvironment.getApplication();
        FacebookEventService events = Robolectric.buildService(FacebookEventService.class).create().get();
        // Binding to FacebookEventService is answered with this real service's binder, so events
        // sent from the game reach the instance whose log is read below.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FacebookEventService.class), events.onBind(null));
        GameActivity game = startGame();

        View shown = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown instanceof UnityPlayer);
        assertTrue(shown.isFocused());
        // The activity is expected to start KeepAliveService, which must in turn run in the
        // foreground with an ongoing notification that carries a small icon.
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification running = shadowOf(Robolectric.buildService(KeepAliveService.class).create().get()).getLastForegroundNotification();
        assertEquals("The game is running", running.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(running.getSmallIcon());

        idle();
        SDKEvent levelUp = new SDKEvent();
        levelUp.eventName = "level_up";
        levelUp.roleLevel = "12";
        // Only the two fields set here are expected in the base map, so unset fields are left out
        // of it.
        assertEquals(Map.of("eventName", "level_up", "roleLevel", "12"), levelUp.getBaseMap());
        game.sendMessage(levelUp.toString());
        // Idling lets any work the message posted to the main looper run before the log is read.
        idle();
        assertEquals("event level_up", ShadowLog.getLogsForTag(FacebookEventService.TAG).get(0).msg);
    }

    @Test
    public void theSdkIsSetUpForTheGameScreenAndTakesTheGamesInfo() {
        GameActivity game = startGame();
        assertSame(game, PGCore.getInstance().getMainActivity());
        // Seven phone areas are expected once the game screen has set up the SDK.
        assertEquals(7, PGCore.getInstance().getAreas().size());
        assertEquals("https://accountapi.sdk.example/prd/getSmsCode.php", URLProvider.getURL(URLProvider.URLCode.REQUEST_VERIFY_CODE_URL));

        GameInfo info = GameInfo.Parse("{\"serverArea\":\"1\",\"ENV\":\"dev\"}");
        MainSdk.getInstance().setGameInfo(info);
        assertSame(info, GameCore.getInstance().getGameInfo());
        // Once serverArea 1 and the dev environment are set, URLs point at the regional dev hosts;
        // passing "2" and "dev" explicitly to getURL yields yet another host.
        assertEquals("https://accountapi-sg.sdk.example/dev/qq/qq_login.php", URLProvider.getURL(URLProvider.URLCode.QQ_LOGIN_URL));
        assertEquals("https://pay-sg-dev.sdk.example/order/create-order-v1.php", URLProvider.getURL(URLProvider.URLCode.CREATE_ORDER));
        assertEquals("https://pay-gcp-prd.sdk.example/order/completeOrder.php", URLProvider.getURL(URLProvider.URLCode.COMPLETE_ORDER, "2", "dev"));
    }

    @Test
    public void gameEventsReachAppsFlyerAndFacebookWithTheirValues() {
        startGame();
        for (String[] sent : new String[][]{{"level_up", "12"}, {"first_pay", "30"}}) {
            SDKEvent event = new SDKEvent();
            event.eventName = sent[0];
            event.roleLevel = sent[1];
            MainSdk.getInstance().sendGameEvent(sent[0], event);
            // Each log check goes through Sdk.await rather than being asserted at once, since
            // delivery need not be finished when sendGameEvent returns.
            Sdk.await(() -> logged("AppsFlyer_6.13.0", "sendTrackingWithEvent: " + sent[0]));
            Sdk.await(() -> logged("FacebookSDK.AppEvents", "\"_eventName\":\"" + sent[0] + "\"", "\"roleLevel\":\"" + sent[1] + "\""));
        }
    }

    /**
     * True when any log line under the tag contains every given part, in any order.
     */
    private static boolean logged(String tag, String... parts) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> java.util.Arrays.stream(parts).allMatch(item.msg::contains));
    }

    @Test
    public void theBackKeyOpensTheExitDialogWhichLeavesOrStays() {
        GameActivity game = startGame();
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Do you want to exit the game?", "Cancel", "Exit game"), Screens.texts(exit.getWindow().getDecorView()));
        // The dialog is expected to be exactly as wide as the screen.
        assertEquals(PGCore.getInstance().getScreenWidthInPx(), exit.getWindow().getAttributes().width);
        exit.findViewById(R.id.btn_dialogExitCancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel closes the dialog and must not kill the process; Exit game, reached again through
        // doSDKExit, does kill it.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        MainSdk.getInstance().doSDKExit();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogExitConfirm).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void permissionsAskedByTheGameAreAnsweredToUnityOnce() {
        GameActivity game = startGame();
        game.requestPermissions(7, "CAMERA");
        // CAMERA is expected to raise no system request at all, while RECORD_AUDIO does, with
        // request code 7.
        assertNull(shadowOf(game).getLastRequestedPermission());

        game.requestPermissions(7, "RECORD_AUDIO");
        assertEquals(7, shadowOf(game).getLastRequestedPermission().requestCode);
        game.onRequestPermissionsResult(7, AUDIO, new int[]{PackageManager.PERMISSION_DENIED});
        game.onRequestPermissionsResult(7, AUDIO, new int[]{PackageManager.PERMISSION_DENIED});
        // The same denial is delivered twice, yet Unity must hear of it only once.
        assertEquals(List.of("ProxyUser.notifyUnityDeniedPermission(7)"), Sdk.unityHeard());
    }

    @Test
    public void aLanguageChosenByTheGameIsApplied() {
        GameActivity game = startGame();
        MainSdk.getInstance().changeLanguage(Locale.JAPANESE);
        // Idling runs whatever the change posted to the main looper before the resources' locale
        // is checked; Japanese should read as "ja".
        idle();
        assertEquals("ja", game.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theLoginTunePlaysLoopingAndAgainAfterAStop() {
        // Every media source gets a 200 ms duration and no preparation delay, so the player can be
        // prepared and started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        startGame();
        BGMManager music = BGMManager.getInstance();
        // Starting the tune is expected to return 0.
        assertEquals(0, music.PlayLoginBGMInUnity());
        MediaPlayer first = ReflectionPlayer.current();
        assertTrue(first.isPlaying() && first.isLooping());
        music.StopLoginBGM();
        // Stopping must clear the player from the static field, and restarting must create a new
        // player rather than reuse the old one, again playing and looping.
        assertNull(ReflectionPlayer.current());
        music.RestartLoginBGM();
        MediaPlayer second = ReflectionPlayer.current();
        assertNotSame(first, second);
        assertTrue(second.isPlaying() && second.isLooping());
    }

    @Test
    public void theTestScreenShowsThePlayerWithItsTwoButtonsAndALogsIn() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The content holds the Unity view's text and the two button labels, in this order.
        assertEquals(List.of("Unity", "A: login", "B: buy test001"), Screens.texts(test.findViewById(android.R.id.content)));
        ArrayList<View> buttonA = new ArrayList<>();
        test.findViewById(android.R.id.content).findViewsWithText(buttonA, "A: login", View.FIND_VIEWS_WITH_TEXT);
        // Clicking A starts the login through ButtonAClickListener, which is expected to open
        // LoginActivity next.
        buttonA.get(0).performClick();
        Sdk.next(test, LoginActivity.class);
    }

    /** BGMManager keeps its player in a package-private static field. */
    private static final class ReflectionPlayer {
        static MediaPlayer current() {
            // Reads the field by name through reflection, so renaming mediaPlayer in BGMManager
            // breaks these tests at run time, not at compile time.
            return org.robolectric.util.ReflectionHelpers.getStaticField(BGMManager.class, "mediaPlayer");
        }
    }
}
