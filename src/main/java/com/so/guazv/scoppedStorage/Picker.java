/*
 * Passes a result straight through. On first creation it starts the system document picker,
 * limited to the mime types in its own PICKER_OPTIONS extra. Whatever comes back becomes this
 * screen's result before it finishes.
 */
package com.so.guazv.scoppedStorage;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

/** Opens the system's document picker for the PICKER_OPTIONS mime types and hands the chosen file back. */
public class Picker extends BaseActivity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the picker is already open and a
        // second launch would stack another one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, getIntent().getStringArrayExtra("PICKER_OPTIONS")), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, and resultCode and data go back unchanged, so a cancel
        // with null data is passed on as a cancel.
        setResult(resultCode, data);
        finish();
    }
}
