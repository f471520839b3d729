/*
 * Follows the launch path in two hops: first the launcher activity named by the package's launch
 * intent, then the activity it starts within 1.9 seconds of main-looper time, which becomes the
 * screen to report. printTexts walks each view tree depth first, and the screen's decor view is
 * then laid out at a fixed phone size and drawn into a bitmap.
 */
package com.alnolor.profhpc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android's launcher does, prints what the screen it lands on
 * shows and saves a picture of it in target/launch.png. It is a launcher, not a test: it asserts
 * nothing, and the test command does not run it (mvn test -Dtest=Launcher does).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName followed by asSubclass fails at once if the launch component is not an
        // Activity.
        Class<? extends Activity> launcherClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherClass, launch).setup().get();
        System.out.println("Launcher activity: " + launcherClass.getName());
        // Idling runs posted and delayed main-looper work up to 1.9 s so the launcher can start
        // its successor; if nothing was started by then, getNextStartedActivity returns null and
        // the next line fails.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(1900));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric only records the started intent and does not run it, so the next activity is
        // built by hand from that intent.
        Activity screen = Robolectric.buildActivity(nextClass, next).setup().get();
        System.out.println("Screen: " + nextClass.getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root, "  ");
        // A dialog shown during setup has its own window, so its texts are printed separately from
        // its decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }

        // Measuring and laying out at exactly 1080×1920 gives the views a real size; without it,
        // draw would paint at whatever size the last layout left.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, because FileOutputStream does not create it.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored here, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an ID prints with no name prefix; others print their resource entry
            // name, so a TextView with ID title showing Hi prints "  TextView title: Hi".
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ((TextView) view).getText());
        }
        // Children keep the same indent, so the printout is flat; Buttons are printed too, since
        // they are TextViews.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
