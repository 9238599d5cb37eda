package com.EvmeNex.BOG2.pangu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.core.GameActivity;
import com.evvavik.PGCore;
import com.evvavik.PGGame;
import com.evvavik.R;
import com.evvavik.config.URLProvider;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.LoginActivity;
import com.evvavik.login.ui.verifycode.VerifyCodeView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

/** The SDK's process-wide state, the server stand-in, and the steps of a phone login. */
public final class Sdk {
    private Sdk() {
    }

    /** A fresh process: the SDK is set up again and nobody has logged in on this device. */
    public static void reset() {
        ReflectionHelpers.setStaticField(PGGame.class, "ourInstance", null);
        URLProvider.init(null, null);
        ReflectionHelpers.setField(com.EvmeNex.BOG2.pangu.sdk.MainSdk.getInstance(), "gameInfo", null);
        ReflectionHelpers.setField(PGCore.getInstance(), "isLoading", false);
        ReflectionHelpers.setField(UserManager.getInstance(), "currentUser", null);
        UserManager.getInstance().getAllHistoricalUsers().clear();
        server();
    }

    public static AccountServer server() {
        try {
            return AccountServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Runs the main looper until done holds (network replies arrive from other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The next activity of that class that the given one starts, brought up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the number, ticks the agreements and asks for a code, as a player would. */
    public static void requestCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_privacy_check)).setChecked(true);
        login.findViewById(R.id.btn_next_step).performClick();
        await(() -> login.findViewById(R.id.verify_code_view) != null);
    }

    public static void typeCode(LoginActivity login, String code) {
        ((TextView) ((VerifyCodeView) login.findViewById(R.id.verify_code_view)).getChildAt(0)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone login up to the right code, from the game's login call. */
    public static LoginActivity logInByPhone(Activity game, String phone) {
        com.EvmeNex.BOG2.pangu.sdk.MainSdk.getInstance().doSDKAutoLogin();
        LoginActivity login = next(game, LoginActivity.class);
        requestCode(login, phone);
        typeCode(login, server().codeSentTo("86", phone));
        return login;
    }

    /** What the game's scripts have heard, as "object.method(argument)". */
    public static List<String> unityHeard() {
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            heard.add(item.msg);
        }
        return heard;
    }
}
