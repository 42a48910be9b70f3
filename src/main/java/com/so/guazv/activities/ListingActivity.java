/*
 * Picks the fragment once: only a case-insensitive "studyMaterial" gives a StudyMaterialFragment.
 * A null IS_FROM falls to ListingFragment because the literal is the receiver of equalsIgnoreCase.
 * commitNow adds the fragment to the content view synchronously.
 */
package com.so.guazv.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listing.ListingFragment;
import app.listing.StudyMaterialFragment;
import base.BaseActivity;

/**
 * Hosts the listing of IS_FROM ("video", "test", "assignment" or "studyMaterial") with the
 * intent's extras as the fragment's arguments.
 */
public class ListingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so adding it only on a fresh
        // start avoids a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = "studyMaterial".equalsIgnoreCase(getIntent().getStringExtra("IS_FROM"))
                    ? new StudyMaterialFragment() : new ListingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
