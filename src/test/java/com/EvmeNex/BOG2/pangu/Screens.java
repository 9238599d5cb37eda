/*
 * Reads a window's visible texts by walking its view tree depth first, and can also print them and
 * save a PNG of the window for inspection.
 */
package com.EvmeNex.BOG2.pangu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads what a screen shows: its texts, and a PNG of its window under target/. */
public final class Screens {
    private Screens() {
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, so hidden rows
        // never appear in the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and texts come in tree order, a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints the texts of the activity's window and saves its picture as target/NAME. */
    public static List<String> show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = texts(decor);
        System.out.println("[" + activity.getClass().getSimpleName() + "] shows: " + texts);
        // Sizes are raised to at least 1 because createBitmap rejects zero, which a window that
        // was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under target relative to the working directory, so that folder must already
        // exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        return texts;
    }
}
