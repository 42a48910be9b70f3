/*
 * Static helpers that set up an activity's window and keyboard: no title bar, resizing for the
 * keyboard, the status bar color, a back-arrow drawable, and showing or hiding the soft keyboard.
 * The keyboard helpers look up the InputMethodManager through one private method.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.so.guazv.R;

public class ActivityUtils {

    /** Before the content is set: the screen has no title bar of the window's own. */
    public static void prepareActivity(AppCompatActivity activity) {
        // AppCompat throws if a window feature is requested after the content is installed, so
        // this must come first in onCreate.
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The keyboard resizes the window instead of covering it. */
    public static void configureWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void configureSystemBars(Activity activity) {
        // Uses the app's blue_dark color. Window.setStatusBarColor exists from API 21 on.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.blue_dark));
    }

    /** AppCompat's back arrow, for a toolbar. */
    public static Drawable getNavigationIcon(Context context) {
        // Returns AppCompat's own back-arrow resource, not one of the app's.
        return AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
    }

    /** Focuses the field and shows the keyboard for it. */
    public static void attachInputField(Activity activity, View field) {
        // Focus comes first because the keyboard is shown for the focused view.
        field.requestFocus();
        // SHOW_IMPLICIT is a request the system may ignore, for example when a hardware keyboard
        // is attached.
        inputMethodManager(activity).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard. */
    public static void onActivityPaused(Activity activity) {
        // Uses the decor view's window token, so the keyboard hides whichever view in the window
        // holds focus.
        inputMethodManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
