/*
 * Fills in and submits the real-name form as a player would, with one identity number for an adult
 * and one for a minor, and registerAdult also waits until the form finishes.
 */
package com.EvmeNex.BOG2.pangu;

import android.widget.TextView;

import com.evvavik.R;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;

/** The real-name form, filled as a player would. */
public final class RealNameTestSteps {
    public static final String ADULT = "110101199001011234";
    public static final String MINOR = "110101201501011234";

    private RealNameTestSteps() {
    }

    public static void register(AntiAddictionRegisterActivity form, String name, String identity) {
        ((TextView) form.findViewById(R.id.et_person_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_identity)).setText(identity);
        // Only clicks register; callers wait for the outcome themselves.
        form.findViewById(R.id.btn_register).performClick();
    }

    public static void registerAdult(AntiAddictionRegisterActivity form) {
        register(form, "Li Lei", ADULT);
        Sdk.await(form::isFinishing);
    }
}
