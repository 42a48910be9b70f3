/*
 * Loads a batch's video folders, tests or assignments from the server and shows them in a
 * ListingAdapter, flagging rows whose id matches a stored notification. onViewCreated reads the
 * arguments and starts the first load, and each submitted search reloads. Every load replaces the
 * adapter. The list field for that kind (folderList, testList or assignmentList) keeps the rows so
 * DeleteCallback and ActionConfirmListener can act on them by position. clickBlocked is true from
 * the start of a load until the load succeeds or fails.
 */
package app.listing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.so.guazv.R;
import com.so.guazv.client.ApiClient;
import com.so.guazv.models.output.GetAssignmentTestListResponse;
import com.so.guazv.models.output.GetBatchFolderVideosResponse;

import java.io.IOException;
import java.util.List;

import adapters.ListingAdapter;
import notifications.NotificationItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DialogUtils;
import utils.PrefsUtils;

/** The batch's video folders, tests or assignments (argument IS_FROM "video", "test" or "assignment"). */
public class ListingFragment extends Fragment {
    /**
     * It is sent as a string, with page "1", on every list request here and in
     * StudyMaterialFragment and VideoListActivity, so each load makes exactly one request.
     */
    public static final String PAGE_LENGTH = "100";

    public Context context;
    public Activity activity;
    public String isFrom;
    public String batchId;
    public String courseId;
    public boolean isFromBatch;
    public String sellingPrice;
    public List<GetBatchFolderVideosResponse.Data> folderList;
    public List<GetAssignmentTestListResponse.Data> testList;
    public List<GetAssignmentTestListResponse.Data> assignmentList;
    /**
     * This is read again from PrefsUtils at every load, so New marks follow the latest stored
     * notifications.
     */
    public List<NotificationItem> notificationList;
    /**
     * It is true while a load is in flight; both success and failure clear it.
     */
    public boolean clickBlocked;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public ListingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = requireActivity();
        // The context is the activity, taken once and used by every callback.
        context = activity;
        Bundle arguments = requireArguments();
        isFrom = arguments.getString("IS_FROM");
        batchId = arguments.getString("BATCH_ID");
        courseId = arguments.getString("COURSE_ID");
        isFromBatch = arguments.getBoolean("IS_FROM_BATCH");
        sellingPrice = arguments.getString("SELLING_PRICE");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                load(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; only a submit
                // reloads.
                return false;
            }
        });
        // The first load has no search term.
        load(null);
    }

    /** Loads the list from the server; a video folder list has no search. */
    public void load(String search) {
        clickBlocked = true;
        notificationList = PrefsUtils.getNotificationList(context);
        ApiClient client = new ApiClient(context);
        if (isFrom.equalsIgnoreCase("video")) {
            client.api.getBatchFolderVideos(client.headers, batchId, PAGE_LENGTH, "1").enqueue(new Callback<GetBatchFolderVideosResponse>() {
                @Override
                public void onResponse(Call<GetBatchFolderVideosResponse> call, Response<GetBatchFolderVideosResponse> response) {
                    // A response with no body, such as an error status, is routed to onFailure
                    // with the HTTP message, so the user sees it and clickBlocked is cleared.
                    if (response.body() == null) {
                        onFailure(call, new IOException(response.message()));
                        return;
                    }
                    folderList = response.body().getData();
                    // Flags are set before show, so the adapter's first bind already sees them.
                    for (GetBatchFolderVideosResponse.Data item : folderList) {
                        item.setNewItem(isNotified(item.getId()));
                    }
                    show(folderList);
                }

                @Override
                public void onFailure(Call<GetBatchFolderVideosResponse> call, Throwable t) {
                    failed(t);
                }
            });
        } else {
            // Any isFrom other than "video" or "test", compared case-insensitively, loads
            // assignments.
            boolean tests = isFrom.equalsIgnoreCase("test");
            (tests ? client.api.getBatchTests(client.headers, batchId, search, PAGE_LENGTH, "1")
                    : client.api.getBatchAssignments(client.headers, batchId, search, PAGE_LENGTH, "1"))
                    .enqueue(new Callback<GetAssignmentTestListResponse>() {
                        @Override
                        public void onResponse(Call<GetAssignmentTestListResponse> call, Response<GetAssignmentTestListResponse> response) {
                            if (response.body() == null) {
                                onFailure(call, new IOException(response.message()));
                                return;
                            }
                            List<GetAssignmentTestListResponse.Data> list = response.body().getData();
                            for (GetAssignmentTestListResponse.Data item : list) {
                                item.setNewItem(isNotified(item.getId()));
                            }
                            // The rows go to the field for their kind, so DeleteCallback's kind 1
                            // finds assignments in assignmentList.
                            if (tests) {
                                testList = list;
                            } else {
                                assignmentList = list;
                            }
                            show(list);
                        }

                        @Override
                        public void onFailure(Call<GetAssignmentTestListResponse> call, Throwable t) {
                            failed(t);
                        }
                    });
        }
    }

    /**
     * Scans the stored notifications linearly and matches targetId to the row id regardless of
     * case; for example, id "A1" matches targetId "a1". Each load therefore costs rows times
     * notifications comparisons.
     */
    private boolean isNotified(String id) {
        for (NotificationItem notification : notificationList) {
            if (id.equalsIgnoreCase(notification.targetId)) {
                return true;
            }
        }
        return false;
    }

    private void failed(Throwable t) {
        clickBlocked = false;
        DialogUtils.showMessage(context, t.getMessage());
    }

    /**
     * A new adapter per load drops the old rows and positions; clickBlocked is cleared only after
     * the new adapter is attached.
     */
    private void show(List<?> list) {
        adapter = new ListingAdapter(list, new ItemClickListener(this), new ItemMenuPresenter(this));
        recyclerView.setAdapter(adapter);
        clickBlocked = false;
    }

    /** Asks to confirm the delete of the row; the confirm button goes to ActionConfirmListener. */
    public static void showDeleteDialog(ListingFragment fragment, String type, int position) {
        AlertDialog dialog = new AlertDialog.Builder(fragment.context)
                .setMessage(fragment.getString(R.string.delete_confirm, type))
                .setPositiveButton(R.string.delete, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The listener is attached after show because getButton returns null before then.
        // Replacing the button's own listener keeps the dialog open on tap, so
        // ActionConfirmListener receives the dialog together with type and position.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionConfirmListener(fragment, dialog, type, position));
    }
}
