/*
 * Serves HTTP requests on loopback from one JSON object parsed at construction, whose named arrays
 * hold the records; start reads a UTF-8 file and starts the server. Dispatch, synchronized over
 * the shared store, routes by path: lists return records whose batchId and folderId equal the
 * query's (absent matches absent) and whose title contains search in any case; deletes remove the
 * record with that id; add-student appends all query parameters as strings; a multipart upload
 * sets a material's content to the file name. Other paths get 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the app's backend server, which can't be had here. An HTTP server on loopback
 * that keeps in memory the records it was started with (folders and videos, tests, assignments,
 * study material and students, each with its batchId and, inside a folder, its folderId) and
 * answers only the calls the app's screens make, from that store.
 */
public class BackendStub extends Dispatcher {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    public final JsonObject store;
    public final MockWebServer server = new MockWebServer();

    public BackendStub(String json) {
        store = new Gson().fromJson(json, JsonObject.class);
        server.setDispatcher(this);
    }

    /** Starts a stand-in on loopback holding the records of that JSON file. */
    public static BackendStub start(Path records) throws IOException {
        BackendStub stub = new BackendStub(new String(Files.readAllBytes(records), StandardCharsets.UTF_8));
        stub.server.start();
        return stub;
    }

    public String url() {
        return server.url("/").toString();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        switch (url.encodedPath()) {
            case "/get-batch-folder-videos":
                return list("folders", url, "folderName");
            case "/get-batch-tests":
                return list("tests", url, "topic");
            case "/get-batch-assignments":
                return list("assignments", url, "topic");
            case "/get-study-material":
                return list("materials", url, "name");
            case "/delete/folder":
                return delete("folders", url.queryParameter("folderId"));
            case "/delete/video":
                return delete("folders", url.queryParameter("videoId"));
            case "/delete-assignment":
                return delete("assignments", url.queryParameter("assignmentId"));
            case "/delete/study/material":
                return delete("materials", url.queryParameter("id"));
            case "/add-student":
                JsonObject student = new JsonObject();
                for (String name : url.queryParameterNames()) {
                    student.addProperty(name, url.queryParameter(name));
                }
                store.getAsJsonArray("students").add(student);
                return result(true, "Student added");
            case "/update/study/material/file":
                return updateFile(request);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** The records of the query's batchId and folderId (none: the top level) whose title holds search. */
    private MockResponse list(String kind, HttpUrl url, String titleKey) {
        String search = url.queryParameter("search");
        JsonArray data = new JsonArray();
        for (JsonElement element : store.getAsJsonArray(kind)) {
            JsonObject record = element.getAsJsonObject();
            if (matches(record, "batchId", url.queryParameter("batchId"))
                    && matches(record, "folderId", url.queryParameter("folderId"))
                    && (search == null || record.get(titleKey).getAsString().toLowerCase().contains(search.toLowerCase()))) {
                data.add(record);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("data", data);
        return new MockResponse().setBody(body.toString());
    }

    private static boolean matches(JsonObject record, String key, String value) {
        return Objects.equals(record.has(key) ? record.get(key).getAsString() : null, value);
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement element : store.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private MockResponse delete(String kind, String id) {
        JsonObject record = find(kind, id);
        return record != null && store.getAsJsonArray(kind).remove(record)
                ? result(true, "Deleted") : result(false, "No record " + id);
    }

    /** The multipart request's id names the study-material record whose content becomes the uploaded file. */
    private MockResponse updateFile(RecordedRequest request) {
        String contentType = request.getHeader("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        for (String part : request.getBody().readUtf8().split(Pattern.quote("--" + boundary))) {
            Matcher matcher = PART_NAME.matcher(part);
            if (!matcher.find()) {
                continue;
            }
            if (matcher.group(2) != null) {
                fileName = matcher.group(2);
            } else {
                fields.put(matcher.group(1), part.substring(part.indexOf("\r\n\r\n") + 4, part.lastIndexOf("\r\n")));
            }
        }
        JsonObject record = find("materials", fields.get("id"));
        if (record == null || fileName == null) {
            return result(false, "No record or no file");
        }
        JsonArray content = new JsonArray();
        content.add(fileName);
        record.add("content", content);
        return result(true, "File updated");
    }

    private static MockResponse result(boolean status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return new MockResponse().setBody(body.toString());
    }
}
