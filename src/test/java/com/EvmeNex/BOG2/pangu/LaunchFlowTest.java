/*
 * Drives the app's launch path under Robolectric. A splash screen's delayed step is run by
 * advancing the main looper, and it shows a consent dialog with three linked agreement titles.
 * Confirming starts GameActivity, while cancelling kills the process. Further tests cover the
 * refused-permission dialog and its re-request with code 10000, policy pages opened from a consent
 * link or from GameCore, RedirectActivity forwarding its launch, and the two shell dialogs. Each
 * test starts from Sdk.reset() and ends with MainSdk's perms emptied, and most helpers click and
 * then idle the main looper so posted work has run before any assertion.
 */
package com.EvmeNex.BOG2.pangu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.EvmeNex.BOG2.pangu.core.GameCore;
import com.EvmeNex.BOG2.pangu.core.SplashActivity;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.EvmeNex.BOG2.pangu.ui.ConfirmCancelDialog;
import com.EvmeNex.BOG2.pangu.ui.LoadingDialog;
import com.EvmeNex.BOG2.pangu.ui.PolicyActivity;
import com.branetec.unity.RedirectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue B: splash, policy consent, permissions, policy pages, redirect, the shell's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * One-element permission list, used as MainSdk's required perms and as the expected request
     * and result arrays.
     */
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Before
    public void freshSdk() {
        Sdk.reset();
    }

    @After
    public void resetPerms() {
        // Empties perms after every test, so the RECORD_AUDIO requirement one test sets cannot
        // make later splash launches ask for a permission.
        MainSdk.getInstance().perms = new String[0];
    }

    private static SplashActivity splashAfterItsDelay() {
        // Builds and starts SplashActivity, then runs three seconds of main-looper time so its
        // delayed step happens; the consent dialog, or the start of the next activity, only exists
        // after that.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted, such as a dismiss or an activity start, before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(Activity activity) {
        // Returns the class name of the next started intent that names a component, or null once
        // none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the system's permission request
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private static ClickableSpan[] links(Dialog dialog) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_descriptionContent)).getText();
        // Every ClickableSpan over the whole description text; the tests rely on their order, with
        // index 1 being the Privacy Policy link.
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void firstLaunchAsksConsentThenOpensTheGameAndLaterLaunchesDoNot() {
        SplashActivity splash = splashAfterItsDelay();
        Dialog consent = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) consent.findViewById(R.id.tv_descriptionContent)).getText();
        List<String> linked = new ArrayList<>();
        for (ClickableSpan link : links(consent)) {
            linked.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            TextPaint paint = new TextPaint();
            // A fresh TextPaint is passed to each link, so the underline and the evmenex_red
            // colour checked next come from the span alone.
            link.updateDrawState(paint);
            assertTrue(paint.isUnderlineText());
            assertEquals(splash.getColor(R.color.evmenex_red), paint.getColor());
        }
        assertEquals(List.of("User Agreement", "Privacy Policy", "Confidentiality Agreement"), linked);

        click(consent, R.id.btn_dialogConfirm);
        assertFalse(consent.isShowing());
        assertEquals(GameActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());

        // A second launch in the same test shows no new dialog: the latest dialog is still the
        // first one, so consent was remembered and the game starts directly.
        SplashActivity later = splashAfterItsDelay();
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), startedClass(later));
    }

    @Test
    public void cancellingConsentEndsTheProcess() {
        SplashActivity splash = splashAfterItsDelay();
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialogCancel);
        // Cancelling ends the whole process instead of finishing the activity, and no activity is
        // started.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(startedClass(splash));
    }

    @Test
    public void aRefusedPermissionKeepsTheGameClosedUntilAskedAgainAndGranted() {
        // Set before the splash is built, so confirming consent asks for RECORD_AUDIO instead of
        // starting the game.
        MainSdk.getInstance().perms = AUDIO;
        SplashActivity splash = splashAfterItsDelay();
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialogConfirm);
        assertArrayEquals(AUDIO, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // The denial is delivered by hand with request code 10000, the same code the re-request is
        // later checked for.
        splash.onRequestPermissionsResult(10000, AUDIO, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(startedClass(splash));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(List.of(splash.getString(R.string.permission_denied_tip), "Exit game", "Ask again"),
                Screens.texts(refused.getWindow().getDecorView()));

        // The first request is kept so the click below can be shown to produce a new
        // PermissionsRequest rather than leaving the old one as the last.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        click(refused, R.id.btn_dialogConfirm);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertEquals(10000, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The grant is recorded on the application before the result arrives, so any permission
        // check made while handling it sees the permission as held.
        shadowOf(splash.getApplication()).grantPermissions(AUDIO);
        splash.onRequestPermissionsResult(10000, AUDIO, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GameActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void policyLinksOpenTheirPagesWhichCloseOnlyByTheirControl() {
        SplashActivity splash = splashAfterItsDelay();
        ClickableSpan privacy = links(ShadowDialog.getLatestDialog())[1];
        privacy.onClick(new View(splash));
        // Robolectric does not launch started activities, so the page is built by hand from the
        // intent the link started.
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(List.of("Privacy Policy", "BOG2", "Close"), Screens.texts(page.findViewById(android.R.id.content)));
        WebView content = page.findViewById(R.id.wv_policy_content);
        // The URL is compared exactly, in the percent-encoded form the page loads.
        assertEquals("https://accountapi.sdk.example/htdoc/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96-%E5%A4%A9%E9%AD%82.html",
                shadowOf(content).getLastLoadedUrl());
        // Back is consumed (onKeyDown returns true) yet leaves the page open; only the close
        // button finishes it.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_policy_close).performClick();
        assertTrue(page.isFinishing());

        // GameCore is given the splash as its activity first, and OpenUserPolicy then starts the
        // page from it, so the intent is read from the splash's shadow.
        GameCore.getInstance().init(splash);
        GameCore.getInstance().OpenUserPolicy();
        Intent userPolicy = shadowOf(splash).getNextStartedActivity();
        assertEquals("User Agreement", userPolicy.getStringExtra(PolicyActivity.POLICY_TITLE1));
        assertTrue(userPolicy.getStringExtra(PolicyActivity.POLICY_CONTENT_URL).startsWith("https://accountapi.sdk.example/htdoc/%E7%94%A8"));
    }

    @Test
    public void redirectHandsItsLaunchToTheLaunchScreen() {
        // Both a data URI and an extra are set, so the test can check that each survives the
        // hand-off to the splash.
        Intent given = new Intent(Intent.ACTION_VIEW, Uri.parse("bog2://open")).putExtra("from", "link");
        given.setClassName("com.EvmeNex.BOG2.pangu", RedirectActivity.class.getName());
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, given).setup().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("link", next.getStringExtra("from"));
        assertEquals(Uri.parse("bog2://open"), next.getData());
        // After forwarding, the redirect finishes itself.
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void shellDialogsShowTheirTextsAndStayImmersive() {
        // A bare Activity hosts the dialogs, so they are checked apart from the game's screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(host, "Leave", "Stay", "Sure?");
        dialog.SetOnClickDialogBtnListener(new ConfirmCancelDialog.OnClickDialogBtnListener() {
            public void onClickCancel() { clicks.add("cancel"); }
            public void onClickConfirm() { clicks.add("confirm"); }
        });
        dialog.show();
        // The constructor's third argument is the message and is listed first; the other two texts
        // follow in the order they were passed.
        assertEquals(List.of("Sure?", "Leave", "Stay"), Screens.texts(dialog.getWindow().getDecorView()));
        click(dialog, R.id.btn_dialogCancel);
        click(dialog, R.id.btn_dialogConfirm);
        // Each button reaches its own listener method once, in click order.
        assertEquals(List.of("cancel", "confirm"), clicks);

        LoadingDialog loading = new LoadingDialog(host);
        loading.show();
        View decor = loading.getWindow().getDecorView();
        assertEquals(List.of("Loading…"), Screens.texts(decor));
        // Reports the system bars as shown (flags 0); the loading dialog must then put the
        // immersive-sticky flag back on its decor view.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }
}
