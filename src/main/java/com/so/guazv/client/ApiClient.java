/*
 * Every ApiClient shares one static BatchApi, rebuilt only when the base URL read at construction
 * differs from the last one built. Each instance carries its own headers map, passed with every
 * call. deleteFolder and deleteAssignment only enqueue the matching call with those headers.
 */
package com.so.guazv.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.so.guazv.R;
import com.so.guazv.models.output.GetBatchSubmitAssignmentTestResponse;

import java.util.HashMap;

import app.network.BatchApi;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's BatchApi. Its server is the BASE_URL value of the default SharedPreferences, else
 * the string resource base_url; it is built once for that server. Its callbacks run on the main thread.
 */
public class ApiClient {
    private static String builtFor;
    private static BatchApi built;

    public final BatchApi api;
    public final HashMap<String, String> headers = new HashMap<>();

    public ApiClient(Context context) {
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("BASE_URL", context.getString(R.string.base_url));
        // builtFor starts null, so equals returns false and the first client always builds.
        // Switching BASE_URL to another server then rebuilds once, and later clients share the new
        // instance.
        if (!baseUrl.equals(builtFor)) {
            built = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(BatchApi.class);
            builtFor = baseUrl;
        }
        api = built;
    }

    public void deleteFolder(HashMap<String, String> request, Callback<GetBatchSubmitAssignmentTestResponse> callback) {
        api.deleteFolder(headers, request).enqueue(callback);
    }

    public void deleteAssignment(HashMap<String, String> request, Callback<GetBatchSubmitAssignmentTestResponse> callback) {
        api.deleteAssignment(headers, request).enqueue(callback);
    }
}
