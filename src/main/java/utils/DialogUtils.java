/*
 * Static helpers for user feedback: a connectivity check, a short toast, and an OK-only dialog
 * built from the locked string resource.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.so.guazv.R;

public class DialogUtils {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode, which gives false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells that the item is locked and what the course costs; it unlocks nothing. */
    public static void showLockedDialog(Context context, String sellingPrice, String courseId, String kind) {
        // The locked string is formatted with kind first and sellingPrice second, so its
        // placeholders must follow that order. OK has a null listener and only dismisses.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.locked, kind, sellingPrice))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
