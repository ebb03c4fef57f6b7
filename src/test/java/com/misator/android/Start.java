/*
 * Services are run and the server address set before the page is chosen from the "login" system
 * property. The chosen page is then reported twice: as its visible texts on standard output and as
 * an image. NATIVE graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.misator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: the app starts as a phone starts it, under Robolectric, talking to the
 * stand-in server; the page on screen is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.runStartedServices();
        AppRun.pointAtStandInServer();

        Activity page;
        String login = System.getProperty("login");
        // The value is split at its first colon, so the password part may itself contain colons. A
        // value with no colon falls back to the launch page.
        if (login != null && login.contains(":")) {
            // -Dlogin=email:password logs in on FirstPage first, as the user would.
            page = AppRun.logInAndOpenTalkPage(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            // 100 rounds of idling plus a 20 ms sleep give roughly two seconds for server traffic
            // to reach the talk page before it is dumped.
            for (int i = 0; i < 100; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } else {
            page = AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        System.out.println("== " + page.getClass().getSimpleName());
        printTexts(page.getWindow().getDecorView());
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = page.getWindow().getDecorView();
        // Each side is clamped to at least 1 because createBitmap throws on a zero size, as for a
        // view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, page.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getPath());
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * whole subtree. A TextView prints its text, or its hint when the text is empty; one with
     * neither prints nothing, but its children are still visited.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + " (hint): " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
