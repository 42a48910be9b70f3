package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ContextColors {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
