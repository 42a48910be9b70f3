/*
 * A single Robolectric test that works as a launcher for any one screen. The class name and extras
 * come from system properties. The main looper is idled in rounds so queued work and stub replies
 * reach the screen. The visible texts are then printed depth-first, and the decor view is drawn to
 * a PNG using native graphics.
 */
package com.so.guazv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: mvn -q test -Dtest=ScreenStart -Dscreen=ACTIVITY_CLASS -Dextras=KEY=value,...
 * Starts the server's stand-in with stubs/sample.json, launches the activity with the extras
 * ("true" and "false" as booleans), prints the texts on the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenStart extends Screens {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // screen must be a fully qualified activity class name. Without the property,
        // Class.forName receives null and throws.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("screen")));
        // An empty or absent extras property gives one empty entry, which the length check skips.
        for (String extra : System.getProperty("extras", "").split(",")) {
            // The limit of 2 keeps any further equals signs in the value, so URL=a=b gives key URL
            // and value a=b.
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            // Only the exact lowercase words become booleans, so True stays a string.
            if (pair[1].equals("true") || pair[1].equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        // setup runs create, start, resume and visible, so a laid-out window exists to print and
        // draw.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(System.getProperty("screen")), intent)
                .setup().get();
        // Replies from other threads are posted to the main looper, which only runs them when
        // idled, so each 10 ms sleep is followed by an idle: 100 rounds in all.
        for (int i = 0; i < 100; i++) { // its calls to the stand-in finish in this second
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Uses the decor view's laid-out size. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the method returns before
        // descending.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint, which is what the screen shows. Any other
            // TextView prints its text, and empty texts print nothing.
            CharSequence shown = text.length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            // Descends only into groups, since a TextView has already been handled above.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
