/*
 * Loads the rows of one folder once in onCreate and shows them with VideoItemMenus, whose row
 * actions go to a VideoItemMenuHandler. deleteItem asks for confirmation, then sends a folder or
 * video delete. A DeleteCallback that shares items and adapter removes the row on success. items
 * and adapter are set only after the load succeeds, so a delete relies on a loaded list.
 */
package com.so.guazv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.so.guazv.R;
import com.so.guazv.client.ApiClient;
import com.so.guazv.models.output.GetBatchFolderVideosResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.listing.DeleteCallback;
import app.listing.ListingFragment;
import base.BaseActivity;
import listing.VideoItemMenus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DialogUtils;

/** The folders and videos of folder FOLDER_ID of batch BATCH_ID; TOPIC_NAME is the title. */
public class VideoListActivity extends BaseActivity {
    /**
     * This list is shared with the adapter and DeleteCallback; any removal from it has to be
     * followed by a notify on adapter.
     */
    public List<GetBatchFolderVideosResponse.Data> items;
    public String folderId;
    public String batchId;
    public RecyclerView recyclerView;
    public VideoItemMenus adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        batchId = getIntent().getStringExtra("BATCH_ID");
        folderId = getIntent().getStringExtra("FOLDER_ID");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("TOPIC_NAME"));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiClient client = new ApiClient(this);
        // It uses the same PAGE_LENGTH and page "1" as the listing fragments, so opening the
        // screen makes one request.
        client.api.getBatchFolderVideosInFolder(client.headers, batchId, folderId, ListingFragment.PAGE_LENGTH, "1")
                .enqueue(new Callback<GetBatchFolderVideosResponse>() {
                    @Override
                    public void onResponse(Call<GetBatchFolderVideosResponse> call, Response<GetBatchFolderVideosResponse> response) {
                        // A response with no body goes through onFailure, so every failure shows a
                        // single message.
                        if (response.body() == null) {
                            onFailure(call, new IOException(response.message()));
                            return;
                        }
                        items = response.body().getData();
                        // VideoItemMenus is a RecyclerView adapter: it is set on the list and
                        // handed to DeleteCallback.
                        adapter = new VideoItemMenus(items, new VideoItemMenuHandler(VideoListActivity.this));
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<GetBatchFolderVideosResponse> call, Throwable t) {
                        DialogUtils.showMessage(VideoListActivity.this, t.getMessage());
                    }
                });
    }

    /** Asks to confirm, then deletes the folder or video (type "folder" or "file") with that id. */
    public static void deleteItem(VideoListActivity activity, String type, int position, String id) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.delete_confirm, type))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // It is built inside the button handler, so it takes items and adapter as they
                    // are when Delete is tapped.
                    DeleteCallback callback = new DeleteCallback(activity, activity.items, activity.adapter, position);
                    ApiClient client = new ApiClient(activity);
                    HashMap<String, String> request = new HashMap<>();
                    // Only the exact lowercase "folder" deletes a folder through
                    // ApiClient.deleteFolder. Every other type, "file" included, sends videoId to
                    // deleteVideo.
                    if (type.equals("folder")) {
                        request.put("folderId", id);
                        client.deleteFolder(request, callback);
                    } else {
                        request.put("videoId", id);
                        client.api.deleteVideo(client.headers, request).enqueue(callback);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
