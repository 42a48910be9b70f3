/*
 * Builds an add-student request from the AddStudentActivity's binding fields and batch id, sends
 * it through ApiClient's api, and reports the outcome as a toast through DialogUtils.
 * AddStudentSubmitListener calls submit, and the activity owns both the binding and this helper.
 */
package helpers;

import android.app.Activity;

import com.so.guazv.activities.adminrole.AddStudentActivity;
import com.so.guazv.client.ApiClient;
import com.so.guazv.models.output.GetBatchSubmitAssignmentTestResponse;

import java.util.HashMap;

import bindings.AddStudentBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DialogUtils;

/** Sends the add-student form to the server. */
public class AddStudentHelper {
    public final AddStudentActivity activity;

    public AddStudentHelper(AddStudentActivity activity) {
        this.activity = activity;
    }

    /** On the server's success its message is shown and the screen closes with RESULT_OK; a failure is shown. */
    public void submit() {
        AddStudentBinding binding = activity.binding;
        // Values are the raw field texts, neither trimmed nor checked, so an empty field is sent
        // as an empty string.
        HashMap<String, String> request = new HashMap<>();
        request.put("batchId", activity.batchId);
        request.put("name", binding.nameInput.getText().toString());
        request.put("email", binding.emailInput.getText().toString());
        request.put("mobile", binding.mobileInput.getText().toString());
        request.put("parentName", binding.parentNameInput.getText().toString());
        request.put("parentEmail", binding.parentEmailInput.getText().toString());
        request.put("parentMobile", binding.parentMobileInput.getText().toString());
        // A new client on every submit, whose headers go with the call.
        ApiClient client = new ApiClient(activity);
        // enqueue sends asynchronously and nothing here blocks a second tap, so two taps send two
        // requests.
        client.api.addStudent(client.headers, request).enqueue(new Callback<GetBatchSubmitAssignmentTestResponse>() {
            @Override
            public void onResponse(Call<GetBatchSubmitAssignmentTestResponse> call, Response<GetBatchSubmitAssignmentTestResponse> response) {
                GetBatchSubmitAssignmentTestResponse body = response.body();
                // With a parsed body the server's message is shown. Without one, as Retrofit gives
                // for a non-2xx reply, the HTTP status message is shown instead.
                DialogUtils.showMessage(activity, body != null ? body.getMessage() : response.message());
                // Only a parsed body whose status is true closes the screen. A false status leaves
                // the form open for another try.
                if (body != null && body.getStatus()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<GetBatchSubmitAssignmentTestResponse> call, Throwable t) {
                // Network errors and bodies that cannot be read arrive here, and the form stays
                // open.
                DialogUtils.showMessage(activity, t.getMessage());
            }
        });
    }
}
