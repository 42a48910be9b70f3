/*
 * Lists a batch's study material, optionally inside one folder, and lets rows be edited or deleted
 * through a popup menu. load fetches the rows into materialList and a fresh ListingAdapter, and
 * ListingAdapterHolder opens each row's menu. Replacing a file runs from uploadFile to the system
 * picker, onActivityResult and upload, then reloads on success; editId names the row to replace.
 * Deletes go through showDeleteDialog and DeleteCallback, which trims materialList in place.
 */
package app.listing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.so.guazv.R;
import com.so.guazv.client.ApiClient;
import com.so.guazv.models.newmodels.study.StudyMaterialModel;
import com.so.guazv.models.output.GetBatchSubmitAssignmentTestResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import adapters.ListingAdapter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.DialogUtils;

/** The study material of a batch, or of one of its folders (arguments BATCH_ID, FOLDER_ID). */
public class StudyMaterialFragment extends Fragment {
    /**
     * These are request codes for startActivityForResult; onActivityResult accepts either one, so
     * a picker started with PICKER also uploads.
     */
    public static final int PICK_FILE = 5457;
    public static final int PICKER = 5458;

    public List<StudyMaterialModel.Data> materialList;
    public String batchId;
    public String folderId;
    /**
     * It is sent as the "id" part of the upload and names the row whose file is replaced.
     */
    public String editId;
    /**
     * This is the activity, taken in onViewCreated and used for dialogs, the content resolver and
     * every ApiClient here.
     */
    public Context pickerContext;
    /** The files that may be uploaded: pdf and doc. */
    public String[] pickerOptions = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
    public RecyclerView recyclerView;
    public ListingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is a bare RecyclerView built in code, with no layout file.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pickerContext = requireActivity();
        batchId = requireArguments().getString("BATCH_ID");
        folderId = requireArguments().getString("FOLDER_ID");
        load();
    }

    public void load() {
        ApiClient client = new ApiClient(pickerContext);
        // The argument after the headers is sent as null. folderId is passed as read from the
        // arguments and may be null.
        client.api.getStudyMaterial(client.headers, null, batchId, ListingFragment.PAGE_LENGTH, folderId, "1")
                .enqueue(new Callback<StudyMaterialModel>() {
                    @Override
                    public void onResponse(Call<StudyMaterialModel> call, Response<StudyMaterialModel> response) {
                        if (response.body() == null) {
                            onFailure(call, new IOException(response.message()));
                            return;
                        }
                        materialList = response.body().getData();
                        // Row taps do nothing here; only the menu anchor acts.
                        adapter = new ListingAdapter(materialList, position -> { }, new ListingAdapterHolder(StudyMaterialFragment.this));
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<StudyMaterialModel> call, Throwable t) {
                        DialogUtils.showMessage(pickerContext, t.getMessage());
                    }
                });
    }

    /** Lets the user pick a pdf or doc file with the system's document picker; it replaces the file of editId. */
    public void uploadFile(String mode) {
        // The type is the wildcard so that the EXTRA_MIME_TYPES list, pickerOptions, decides which
        // documents can be chosen.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, pickerOptions);
        startActivityForResult(intent, PICK_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or absent data leaves everything unchanged.
        if ((requestCode == PICK_FILE || requestCode == PICKER) && resultCode == Activity.RESULT_OK && data != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        byte[] bytes;
        // The whole file is read into memory before sending; try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = pickerContext.getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            DialogUtils.showMessage(pickerContext, e.getMessage());
            return;
        }
        // Text fields go as text/plain parts. folderId is left out when null, so a batch-level row
        // sends only id and batchId.
        MediaType text = MediaType.parse("text/plain");
        HashMap<String, RequestBody> parts = new HashMap<>();
        parts.put("id", RequestBody.create(text, editId));
        parts.put("batchId", RequestBody.create(text, batchId));
        if (folderId != null) {
            parts.put("folderId", RequestBody.create(text, folderId));
        }
        // The resolver's type labels the file part, or application/octet-stream when the type is
        // unknown; the part's file name is the Uri's last path segment.
        String type = pickerContext.getContentResolver().getType(uri);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", uri.getLastPathSegment(),
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), bytes));
        ApiClient client = new ApiClient(pickerContext);
        client.api.updateStudyMaterialFile(client.headers, parts, new MultipartBody.Part[]{file})
                .enqueue(new Callback<GetBatchSubmitAssignmentTestResponse>() {
                    @Override
                    public void onResponse(Call<GetBatchSubmitAssignmentTestResponse> call, Response<GetBatchSubmitAssignmentTestResponse> response) {
                        GetBatchSubmitAssignmentTestResponse body = response.body();
                        // Success reloads the whole list so the row shows its new file; the
                        // message is shown either way.
                        if (body != null && body.getStatus()) {
                            load();
                        }
                        DialogUtils.showMessage(pickerContext, body != null ? body.getMessage() : response.message());
                    }

                    @Override
                    public void onFailure(Call<GetBatchSubmitAssignmentTestResponse> call, Throwable t) {
                        DialogUtils.showMessage(pickerContext, t.getMessage());
                    }
                });
    }

    /** Asks to confirm, then deletes the folder, file or link at position on the server and from the list. */
    public static void showDeleteDialog(StudyMaterialFragment fragment, String type, int position) {
        new AlertDialog.Builder(fragment.pickerContext)
                .setMessage(fragment.getString(R.string.delete_confirm, type))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    HashMap<String, String> request = new HashMap<>();
                    // The row id is read when Delete is tapped, using the position from when the
                    // menu opened.
                    request.put("id", fragment.materialList.get(position).getId());
                    request.put("type", type);
                    ApiClient client = new ApiClient(fragment.pickerContext);
                    client.api.deleteStudyMaterial(client.headers, request)
                            .enqueue(new DeleteCallback(fragment.pickerContext, fragment.materialList, fragment.adapter, position));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
