package com.alnolor.profhpc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnolor.profhpc.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import posture.correction.pro.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's media setup, the settings file, and starting screens the way
 * the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {
    protected Context context;

    @Before
    public void registerSounds() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The host's part: Robolectric plays a sound only once its media info is registered, and
        // plays it as long as that info says, here the length of the file itself.
        for (Field sound : R.raw.class.getFields()) {
            int id = sound.getInt(null);
            try (AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(context.getResources().openRawResource(id)))) {
                int millis = (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
                ShadowMediaPlayer.addMediaInfo(soundSource(id), new ShadowMediaPlayer.MediaInfo(millis, 0));
            }
        }
    }

    /** The data source that MediaPlayer.create gives a player for the raw sound with this id. */
    protected DataSource soundSource(int id) {
        return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("settings_info", 0);
    }

    /** MainActivity as a returning user sees it, with the streak dialog dismissed. */
    protected MainActivity startMain() {
        prefs().edit().putBoolean("isFirstTimeInApp", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        return main;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** Taps the drawer item with the given title and starts the screen it opens. */
    protected <T extends Activity> T openFromDrawer(MainActivity main, int title) throws ClassNotFoundException {
        clickText(main.findViewById(R.id.nav_view), context.getString(title));
        return follow(main);
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null)
            throw new AssertionError("no view shows " + text);
        // A tap lands on the clickable row that holds the text, as in the drawer's menu.
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    protected static View findText(View root, String text) {
        return findView(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view in the tree, depth first, that matches. */
    protected static View findView(View root, Predicate<View> match) {
        if (match.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    protected static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
