/*
 * Forwards a click to the activity's helper.submit. Nothing here blocks repeated clicks, so each
 * click sends a new request.
 */
package listeners;

import android.view.View;

import com.so.guazv.activities.adminrole.AddStudentActivity;

/** Submit sends the form through the activity's helper. */
public class AddStudentSubmitListener implements View.OnClickListener {
    public final AddStudentActivity activity;

    public AddStudentSubmitListener(AddStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.helper.submit();
    }
}
