/*
 * Closes the AddStudentActivity when the view it is set on is clicked. No result is set, so the
 * caller receives RESULT_CANCELED.
 */
package listeners;

import android.view.View;

import com.so.guazv.activities.adminrole.AddStudentActivity;

/** The toolbar's back arrow closes the screen. */
public class AddStudentNavigationListener implements View.OnClickListener {
    public final AddStudentActivity activity;

    public AddStudentNavigationListener(AddStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
