package com.EvmeNex.BOG2.pangu;

import com.evvavik.PGGame;
import com.evvavik.config.URLProvider;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The SDK's process-wide state, which outlives a test in Robolectric's shared class loader. */
public final class Sdk {
    private Sdk() {
    }

    /** Lets the next game screen set the SDK up again, as a new process would. */
    public static void reset() {
        ReflectionHelpers.setStaticField(PGGame.class, "ourInstance", null);
        URLProvider.init(null, null);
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
