package com.kj.kdff.lbb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldeto.mylib.common.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartApp), not a test of a job: starts the
 * stand-in server (StandInTest), starts the app as Android does (LBBApplication from the manifest,
 * then the launcher activity with the launcher Intent), follows the activities the app starts by
 * itself and prints the screen it reaches. It is a later launch (the first one stops at the guide,
 * which waits for the user): without a token it reaches login; with -Dtoken=1 the seeded boss is
 * signed in first and it reaches the main screen.
 */
public class StartApp extends StandInTest {

    /** Time the app gets to start its next screen (the splash timer is 2 s). */
    private static final long QUIET_MILLIS = 4000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("1".equals(System.getProperty("token"))) {
            signIn();
        }
        // the guide was seen before
        SharedUtils.putInt("kdfafa_lbb", app, "count", 1);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        List<String> path = new ArrayList<>();
        while (intent != null && path.size() < 10) {
            String name = intent.getComponent().getClassName();
            path.add(name);
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            intent = nextStarted(app);
        }
        System.out.println("Started: " + path);
        System.out.println("Screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            visibleTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog: " + texts);
        }
    }

    /** Idles the main looper (its clock moving) until the app starts an activity or stays quiet. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // a permission request is the system's dialog, not a screen of the app
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
