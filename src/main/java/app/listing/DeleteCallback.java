/*
 * Handles the server's reply to the delete of one row. On success it removes the row at the stored
 * position from the shared list, tells the adapter and shows the server's message; otherwise it
 * only shows the message. ListingFragment, StudyMaterialFragment and VideoListActivity build it
 * with their own list and adapter.
 */
package app.listing;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.so.guazv.models.output.GetBatchSubmitAssignmentTestResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DialogUtils;

/** On the server's success the deleted row leaves its list and the adapter; the server's message is shown. */
public class DeleteCallback implements Callback<GetBatchSubmitAssignmentTestResponse> {
    public final Context context;
    public final List<?> list;
    public final RecyclerView.Adapter<?> adapter;
    /**
     * The index is taken when the delete is confirmed and used unchanged when the reply arrives.
     */
    public final int position;

    /** kind 0: a row of fragment.folderList, 1: a row of fragment.assignmentList. */
    public DeleteCallback(ListingFragment fragment, int position, int kind) {
        this(fragment.context, kind == 0 ? fragment.folderList : fragment.assignmentList, fragment.adapter, position);
    }

    public DeleteCallback(Context context, List<?> list, RecyclerView.Adapter<?> adapter, int position) {
        this.context = context;
        this.list = list;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<GetBatchSubmitAssignmentTestResponse> call, Response<GetBatchSubmitAssignmentTestResponse> response) {
        GetBatchSubmitAssignmentTestResponse body = response.body();
        if (body != null && body.getStatus()) {
            // The element leaves the list before the adapter is notified, so the adapter's count
            // already matches when it animates the removal.
            list.remove(position);
            adapter.notifyItemRemoved(position);
            DialogUtils.showMessage(context, body.getMessage());
        } else {
            // With no parsed body, the HTTP status message is shown instead.
            DialogUtils.showMessage(context, body != null ? body.getMessage() : response.message());
        }
    }

    @Override
    public void onFailure(Call<GetBatchSubmitAssignmentTestResponse> call, Throwable t) {
        DialogUtils.showMessage(context, t.getMessage());
    }
}
