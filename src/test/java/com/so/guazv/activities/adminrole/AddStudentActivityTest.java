/*
 * Fills the add-student form of batch b1 and checks three things. The submit button is enabled,
 * with its text color switched, only while the email is non-empty and the mobile has ten
 * characters. A submit stores every field as one student on the server and finishes with
 * RESULT_OK. A failed request leaves the form open, and the toolbar's back button then closes it.
 */
package com.so.guazv.activities.adminrole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.so.guazv.R;
import com.so.guazv.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bindings.AddStudentBinding;

public class AddStudentActivityTest extends Screens {
    private AddStudentActivity activity;
    private AddStudentBinding binding;

    @Before
    public void open() {
        activity = launch(AddStudentActivity.class, "BATCH_ID", "b1");
        binding = activity.binding;
    }

    /**
     * Sets the name and parent fields to fixed values and lets each test choose the email and
     * mobile, the two inputs the button depends on.
     */
    private void fill(String email, String mobile) {
        binding.nameInput.setText("Asha Rao");
        binding.parentNameInput.setText("Ravi Rao");
        binding.parentEmailInput.setText("ravi@mail.invalid");
        binding.parentMobileInput.setText("9876500000");
        binding.emailInput.setText(email);
        binding.mobileInput.setText(mobile);
    }

    @Test
    public void submitNeedsAnEmailAndTenCharacters() {
        assertFalse(binding.submitButton.isEnabled());
        fill("", "9876543210");
        assertFalse(binding.submitButton.isEnabled());
        // Nine characters keep the button off even with an email present.
        fill("asha@mail.invalid", "987654321");
        assertFalse(binding.submitButton.isEnabled());
        assertEquals(ContextCompat.getColor(activity, R.color.disabled_btn), binding.submitButton.getCurrentTextColor());
        fill("asha@mail.invalid", "9876543210");
        assertTrue(binding.submitButton.isEnabled());
        assertEquals(ContextCompat.getColor(activity, R.color.white_both), binding.submitButton.getCurrentTextColor());
        // Clearing one field after the button came on turns it off again, so the check runs on
        // every change, not just once.
        binding.emailInput.setText("");
        assertFalse(binding.submitButton.isEnabled());
    }

    @Test
    public void submitStoresTheStudentAndCloses() throws Exception {
        fill("asha@mail.invalid", "9876543210");
        binding.submitButton.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Student added", ShadowToast.getTextOfLatestToast());
        // get(0) takes the first student, so the sample records must hold no student beforehand
        // for this to be the one just added.
        JsonObject student = stub.store.getAsJsonArray("students").get(0).getAsJsonObject();
        assertEquals("b1", student.get("batchId").getAsString());
        assertEquals("asha@mail.invalid", student.get("email").getAsString());
        assertEquals("9876543210", student.get("mobile").getAsString());
        assertEquals("Asha Rao", student.get("name").getAsString());
        assertEquals("Ravi Rao", student.get("parentName").getAsString());
        assertEquals("ravi@mail.invalid", student.get("parentEmail").getAsString());
        assertEquals("9876500000", student.get("parentMobile").getAsString());
    }

    @Test
    public void failingServerKeepsTheFormAndBackCloses() throws Exception {
        // With the server down the request fails, so the first toast shown is taken as the
        // failure's message, and the activity must still be open.
        stub.server.shutdown();
        fill("asha@mail.invalid", "9876543210");
        binding.submitButton.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());

        // Toolbar keeps its navigation button as an ImageButton child, and clicking it must finish
        // the activity.
        for (int i = 0; i < binding.toolbar.getChildCount(); i++) {
            if (binding.toolbar.getChildAt(i) instanceof ImageButton) {
                binding.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
