/*
 * Checks the HTTP requests that BatchApi's calls produce through ApiClient. Each call runs
 * synchronously against the stub server, and the recorded request's method, path, headers and body
 * are compared. The expected paths show how each parameter type is sent: a query argument next to
 * a query map, one key per list element, encoded commas and brackets, null arguments left out, and
 * multipart parts with their names and filenames.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.so.guazv.Screens;
import com.so.guazv.client.ApiClient;
import com.so.guazv.models.input.CheckUserExistInput;
import com.so.guazv.models.input.GetAttendenceInput;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

/** What each group of BatchApi's calls sends, as ApiClient builds it. */
public class BatchApiTest extends Screens {
    /**
     * One Authorization header, passed to every call that takes headers.
     */
    private final Map<String, String> headers = Collections.singletonMap("Authorization", "Bearer t0k");
    /**
     * A single text part named topic, used as the multipart field map.
     */
    private final Map<String, RequestBody> topic = Collections.singletonMap("topic", text("HW"));

    private BatchApi api() {
        // takeRequest only sees calls that reach the stub server, so the ApiClient built here must
        // send to it.
        return new ApiClient(RuntimeEnvironment.getApplication()).api;
    }

    private RecordedRequest send(Call<?> call) throws Exception {
        // execute is synchronous, so the request is recorded before takeRequest reads it. The
        // response is ignored.
        call.execute();
        return stub.server.takeRequest();
    }

    private String path(Call<?> call) throws Exception {
        return send(call).getPath();
    }

    /**
     * Builds an insertion-ordered map from key and value pairs, so query order is predictable. An
     * odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part file(String name) {
        return MultipartBody.Part.createFormData("file", name, text("%PDF"));
    }

    @Test
    public void batches() throws Exception {
        RecordedRequest create = send(api().createBatch(headers, "Mon", map("name", "Algebra", "days", "Fri")));
        assertEquals("POST", create.getMethod());
        // days comes first as Mon from its own argument, then the map's entries follow in order,
        // so days appears twice, once as Mon and once as Fri.
        assertEquals("/create/batch?days=Mon&name=Algebra&days=Fri", create.getPath());
        assertEquals("Bearer t0k", create.getHeader("Authorization"));

        RecordedRequest join = send(api().sendBatchJoinRequest(headers, "XK42"));
        assertEquals("/batch-join-request?batchCode=XK42", join.getPath());
        // A zero body size shows the code goes only in the query.
        assertEquals(0, join.getBodySize());
        assertEquals("GET", send(api().getAdminBatchList(headers)).getMethod());
    }

    @Test
    public void signInAndProfile() throws Exception {
        RecordedRequest org = send(api().verifyOrg("ORG7"));
        assertEquals("/verifieorg?orgCode=ORG7", org.getPath());
        // verifyOrg takes no headers, so no Authorization header is sent.
        assertNull(org.getHeader("Authorization"));

        RecordedRequest exists = send(api().checkUserExist(new CheckUserExistInput()));
        // An empty input object is sent as the JSON body {}.
        assertEquals("{}", exists.getBody().readUtf8());
        assertTrue(exists.getHeader("Content-Type").startsWith("application/json"));

        String photo = send(api().updateUserProfileWithPhoto(headers, topic, MultipartBody.Part.createFormData("photo", "me.png", text("png"))))
                .getBody().readUtf8();
        // The body holds topic as a plain part and photo with its filename.
        assertTrue(photo.contains("name=\"topic\"") && photo.contains("name=\"photo\"; filename=\"me.png\""));
    }

    @Test
    public void liveRoomsAndAttendance() throws Exception {
        assertEquals("/batch-end-room?batchId=b1&roomId=r9", path(api().endBatchRoom(headers, "b1", "r9")));
        assertEquals("{}", send(api().getBatchAttendance(headers, new GetAttendenceInput())).getBody().readUtf8());
    }

    @Test
    public void assignmentsAndTests() throws Exception {
        // A list sends one students key per element. A single string 4,9 is sent once with its
        // comma encoded as %2C.
        assertEquals("/create-assignment?students=4&students=9", path(api().createAssignment(headers, topic, Arrays.asList("4", "9"))));
        assertEquals("/update-assignment?&students=4%2C9", path(api().updateAssignment(headers, topic, "4,9")));
        RecordedRequest files = send(api().updateAssignmentWithFilesAndOldAttachments(headers, topic, "4", Arrays.asList("a.pdf", "b.pdf"),
                new MultipartBody.Part[]{file("c.pdf")}));
        // Old attachments go in the query as old_attachment[], with the brackets encoded as
        // %5B%5D, once per name. The new file goes in the body.
        assertEquals("/update-assignment?students=4&old_attachment%5B%5D=a.pdf&old_attachment%5B%5D=b.pdf", files.getPath());
        assertTrue(files.getBody().readUtf8().contains("filename=\"c.pdf\""));

        assertEquals("/get-batch-tests?&batchId=b1&search=q&pageLength=10&page=1", path(api().getBatchTests(headers, "b1", "q", "10", "1")));
        assertEquals("/all-assignments?&fk_batchId=b1&search=q&pageLength=10&page=1", path(api().getAllAssignments(headers, "b1", "q", "10", "1")));
    }

    @Test
    public void announcementsCategoriesCoursesAndSubjects() throws Exception {
        assertEquals("/get-batch-announcements?batchId=b1&pageLength=10&page=2", path(api().getBatchAnnouncements(headers, "b1", "10", "2")));
        assertEquals("/get-course-by-category?categoryId=c1", path(api().getCourseByCategory(headers, map("categoryId", "c1"))));
    }

    @Test
    public void foldersMaterialsAndVideos() throws Exception {
        // Folder fields travel as query parameters, leaving the body empty.
        RecordedRequest folder = send(api().createFolder(headers, map("batchId", "b1", "folderName", "Algebra")));
        assertEquals("/create/folder?batchId=b1&folderName=Algebra", folder.getPath());
        assertEquals(0, folder.getBodySize());

        // The null in the middle of the parts array does not stop both files from being sent.
        String upload = send(api().createStudyMaterialFile(headers, topic, new MultipartBody.Part[]{file("one.pdf"), null, file("two.pdf")}))
                .getBody().readUtf8();
        assertTrue(upload.contains("filename=\"one.pdf\"") && upload.contains("filename=\"two.pdf\""));
        // The null arguments leave out their query keys, so only batchId, pageLength and page
        // remain.
        assertEquals("/get-study-material?batchId=b1&pageLength=10&page=1", path(api().getStudyMaterial(headers, null, "b1", "10", null, "1")));
    }
}
