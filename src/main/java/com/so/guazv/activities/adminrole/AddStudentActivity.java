/*
 * Builds the add-student screen for the batch whose id arrives in the launching intent. onCreate
 * inflates the layout and binds it by hand, looking up each required view in turn and stopping at
 * the first one that is absent. It then shows the layout, hands the toolbar and submit button to
 * listener objects, and adds two text watchers. The watchers keep the submit button's enabled
 * state and colours in step with the email and mobile inputs.
 */
package com.so.guazv.activities.adminrole;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.so.guazv.R;

import base.BaseActivity;

import bindings.AddStudentBinding;

import helpers.AddStudentHelper;

import listeners.AddStudentNavigationListener;
import listeners.AddStudentSubmitListener;

import utils.ActivityUtils;

import views.ViewFinder;

public class AddStudentActivity extends BaseActivity {

    /**
     * Assigned in onCreate once every required view has been found; it stays null before then.
     */
    public AddStudentBinding binding;
    /**
     * Stays null when the activity has no intent or the intent has no "BATCH_ID" extra.
     */
    public String batchId;
    public static final int DEFAULT_MODE = 0;
    public AddStudentHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.prepareActivity(this);
        // Inflate the layout and look up every required view; the first missing one is reported
        View view = getLayoutInflater().inflate(R.layout.fragment_add_student, null, false);
        // missingId is moved to the next id just before each lookup, so when a lookup returns null
        // it already names that view. For example, if edt_name is absent, the chain stops with
        // missingId equal to R.id.edt_name and inflated still null.
        AddStudentBinding inflated = null;
        int missingId = R.id.btn_submit;
        MaterialButton submitButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.btn_submit);
        if (submitButton != null) {
            missingId = R.id.edt_mail;
            TextInputEditText mailInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_mail);
            if (mailInput != null) {
                missingId = R.id.edt_name;
                TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_name);
                if (nameInput != null) {
                    missingId = R.id.edt_parent_email;
                    TextInputEditText parentEmailInput =
                            (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_parent_email);
                    if (parentEmailInput != null) {
                        missingId = R.id.edt_parent_mobile;
                        TextInputEditText parentMobileInput =
                                (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_parent_mobile);
                        if (parentMobileInput != null) {
                            missingId = R.id.edt_parent_name;
                            TextInputEditText parentNameInput =
                                    (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_parent_name);
                            if (parentNameInput != null) {
                                missingId = R.id.edt_phn_number;
                                TextInputEditText phoneInput =
                                        (TextInputEditText) ViewFinder.findChildViewById(view, R.id.edt_phn_number);
                                if (phoneInput != null) {
                                    // The layout's root must be a FrameLayout or this cast fails;
                                    // the same root is passed to the binding twice.
                                    FrameLayout rootLayout = (FrameLayout) view;
                                    missingId = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Reached only when all eight lookups returned non-null
                                        // views.
                                        inflated = new AddStudentBinding(rootLayout, submitButton, mailInput,
                                                nameInput, parentEmailInput, parentMobileInput, parentNameInput,
                                                phoneInput, rootLayout, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view ends onCreate with an exception that carries the resource name of that
        // view's id.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;

        // Passing 0 for both animations turns off the transition animation for this screen.
        overridePendingTransition(0, 0);
        ActivityUtils.configureWindow(this);
        ActivityUtils.configureSystemBars(this);
        // Set the root view for the activity
        setContentView(binding.rootView);
        if (getIntent() != null) {
            batchId = getIntent().getStringExtra("BATCH_ID");
        }

        // The helper is built after batchId is read, so it sees the activity with that field
        // already set.
        helper = new AddStudentHelper(AddStudentActivity.this);
        binding.toolbar.setNavigationIcon(ActivityUtils.getNavigationIcon(this));
        binding.toolbar.setNavigationOnClickListener(new AddStudentNavigationListener(this));
        ActivityUtils.attachInputField(this, binding.emailInput);

        // The button keeps whatever enabled state the layout gives it until one of the two
        // watchers below first runs.
        binding.submitButton.setOnClickListener(new AddStudentSubmitListener(this));

        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only with a non-empty first field and a 10-digit number
                String email = binding.emailInput.getText().toString();
                String mobile = binding.mobileInput.getText().toString();

                // Only the character count is checked, so any ten characters pass, and an email
                // made only of spaces counts as non-empty.
                if (email.isEmpty() || mobile.length()!=10) {
                    binding.submitButton.setEnabled(false);
                    binding.submitButton.setBackgroundColor(ContextCompat.getColor(AddStudentActivity.this, R.color.disabledButtonColor));
                    binding.submitButton.setTextColor(ContextCompat.getColor(AddStudentActivity.this, R.color.disabled_btn));
                } else {
                    binding.submitButton.setEnabled(true);
                    binding.submitButton.setBackgroundColor(ContextCompat.getColor(AddStudentActivity.this, R.color.blue_main));
                    binding.submitButton.setTextColor(ContextCompat.getColor(AddStudentActivity.this, R.color.white_both));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged only logs the new text; all the state changes happen in
                // onTextChanged.
                Log.d("TAG", "afterTextChanged: " + s.toString());
            }
        });

        // Same rule as the email watcher, so editing the mobile number re-evaluates submit as
        // well.
        binding.mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only with a non-empty first field and a 10-digit number
                String email = binding.emailInput.getText().toString();
                String mobile = binding.mobileInput.getText().toString();

                if (email.isEmpty() || mobile.length()!=10) {
                    binding.submitButton.setEnabled(false);
                    binding.submitButton.setBackgroundColor(ContextCompat.getColor(AddStudentActivity.this, R.color.disabledButtonColor));
                    binding.submitButton.setTextColor(ContextCompat.getColor(AddStudentActivity.this, R.color.disabled_btn));
                } else {
                    binding.submitButton.setEnabled(true);
                    binding.submitButton.setBackgroundColor(ContextCompat.getColor(AddStudentActivity.this, R.color.blue_main));
                    binding.submitButton.setTextColor(ContextCompat.getColor(AddStudentActivity.this, R.color.white_both));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TAG", "afterTextChanged: " + s.toString());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the superclass pause runs, the rest of the pause handling is delegated to
        // ActivityUtils.
        ActivityUtils.onActivityPaused(this);
    }

}
