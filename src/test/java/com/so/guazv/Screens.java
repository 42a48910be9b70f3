/*
 * Starts a BackendStub server from stubs/sample.json before each test, saves its URL as the app's
 * BASE_URL preference and shuts the server down afterwards, so every test starts from the records
 * in that file. The static helpers drive a launched activity: launch builds it with extras, row
 * lays out a list so its rows exist, menu and confirm click through a row menu and the last
 * dialog, and await pumps the main looper until a server answer has been handled.
 */
package com.so.guazv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** What the tests and the start share: the server's stand-in with stubs/sample.json, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    public BackendStub stub;

    @Before
    public void startStub() throws Exception {
        stub = BackendStub.start(Paths.get("stubs/sample.json"));
        // commit writes synchronously, so the value is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BASE_URL", stub.url()).commit();
    }

    @After
    public void stopStub() throws Exception {
        stub.server.shutdown();
    }

    /** Launches the activity as the host would, with these extras. */
    public static <T extends Activity> T launch(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras alternate key and value, so ("BATCH_ID", "b1") puts BATCH_ID=b1. An odd count
        // throws ArrayIndexOutOfBoundsException, and a value that is neither Boolean nor String
        // throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until done holds (the server's answers arrive on it), for 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked before each sleep. After 500 rounds of 10 ms this returns without
        // failing, so the caller's own assertions report the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The sleep gives the server thread time to answer, and idle then runs the callbacks
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the row menu at position of a list and clicks its item at index. */
    public static void menu(RecyclerView list, int position, int index) {
        row(list, position).findViewById(R.id.menuAnchor).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the confirm button of the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The row view at position of a list. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out the list here binds view holders only for rows that fit in 320
        // by 470 pixels. A row outside that area has no holder, so
        // findViewHolderForAdapterPosition gives null and the next call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
