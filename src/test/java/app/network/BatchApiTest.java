package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.so.guazv.client.ApiClient;
import com.so.guazv.models.input.CheckUserExistInput;
import com.so.guazv.models.input.GetAttendenceInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

/** What each group of BatchApi's calls sends, as ApiClient builds it. */
@RunWith(RobolectricTestRunner.class)
public class BatchApiTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> headers = Collections.singletonMap("Authorization", "Bearer t0k");
    private BatchApi api;

    @Before
    public void setUp() throws Exception {
        server.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BASE_URL", server.url("/api/").toString()).commit();
        api = new ApiClient(RuntimeEnvironment.getApplication()).api;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Call<?> call) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        call.execute();
        return server.takeRequest();
    }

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
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("application/pdf"), "%PDF"));
    }

    @Test
    public void batches() throws Exception {
        RecordedRequest create = send(api.createBatch(headers, "Mon,Wed", map("name", "Algebra", "days", "Fri")));
        assertEquals("POST", create.getMethod());
        assertEquals("/api/create/batch?days=Mon%2CWed&name=Algebra&days=Fri", create.getPath());
        assertEquals("Bearer t0k", create.getHeader("Authorization"));

        RecordedRequest join = send(api.sendBatchJoinRequest(headers, "XK42"));
        assertEquals("/api/batch-join-request?batchCode=XK42", join.getPath());
        assertEquals(0, join.getBodySize());

        assertEquals("GET", send(api.getAdminBatchList(headers)).getMethod());
    }

    @Test
    public void signInAndProfile() throws Exception {
        RecordedRequest org = send(api.verifyOrg("ORG7"));
        assertEquals("/api/verifieorg?orgCode=ORG7", org.getPath());
        assertEquals(null, org.getHeader("Authorization"));

        RecordedRequest exists = send(api.checkUserExist(new CheckUserExistInput()));
        assertEquals("{}", exists.getBody().readUtf8());
        assertTrue(exists.getHeader("Content-Type").startsWith("application/json"));

        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("name", text("Asha"));
        RecordedRequest photo = send(api.updateUserProfileWithPhoto(headers, parts,
                MultipartBody.Part.createFormData("photo", "me.png", RequestBody.create(MediaType.parse("image/png"), "png"))));
        String body = photo.getBody().readUtf8();
        assertTrue(body.contains("name=\"name\"") && body.contains("Asha"));
        assertTrue(body.contains("name=\"photo\"; filename=\"me.png\""));
    }

    @Test
    public void liveRoomsAndAttendance() throws Exception {
        assertEquals("/api/batch-end-room?batchId=b1&roomId=r9", send(api.endBatchRoom(headers, "b1", "r9")).getPath());
        assertEquals("/api/get-batch-live-room?batchId=b1&type=live", send(api.getBatchLiveRoom(headers, "b1", "live")).getPath());
        assertEquals("{}", send(api.getBatchAttendance(headers, new GetAttendenceInput())).getBody().readUtf8());
    }

    @Test
    public void assignmentsAndTests() throws Exception {
        RecordedRequest create = send(api.createAssignment(headers, Collections.singletonMap("topic", text("HW")), Arrays.asList("4", "9")));
        assertEquals("/api/create-assignment?students=4&students=9", create.getPath());
        assertEquals("/api/update-assignment?&students=4%2C9",
                send(api.updateAssignment(headers, Collections.singletonMap("topic", text("HW")), "4,9")).getPath());
        RecordedRequest files = send(api.updateAssignmentWithFiles2(headers, Collections.singletonMap("topic", text("HW")), "4",
                Arrays.asList("a.pdf", "b.pdf"), new MultipartBody.Part[]{file("c.pdf")}));
        assertEquals("/api/update-assignment?students=4&old_attachment%5B%5D=a.pdf&old_attachment%5B%5D=b.pdf", files.getPath());
        assertTrue(files.getBody().readUtf8().contains("filename=\"c.pdf\""));

        assertEquals("/api/get-batch-tests?&batchId=b1&search=q&pageLength=10&page=1",
                send(api.getBatchTests(headers, "b1", "q", "10", "1")).getPath());
        assertEquals("/api/all-assignments?&fk_batchId=b1&search=q&pageLength=10&page=1",
                send(api.getAllAssignments(headers, "b1", "q", "10", "1")).getPath());
    }

    @Test
    public void announcementsCategoriesCoursesAndSubjects() throws Exception {
        assertEquals("/api/get-batch-announcements?batchId=b1&pageLength=10&page=2",
                send(api.getBatchAnnouncements(headers, "b1", "10", "2")).getPath());
        assertEquals("/api/categories", send(api.getCategories(headers)).getPath());
        assertEquals("/api/get-course-by-category?categoryId=c1",
                send(api.getCourseByCategory(headers, map("categoryId", "c1"))).getPath());
        assertEquals("/api/get-subject-by-course?courseId=k1",
                send(api.getSubjectByCourse(headers, map("courseId", "k1"))).getPath());
    }

    @Test
    public void foldersMaterialsAndVideos() throws Exception {
        RecordedRequest folder = send(api.createFolder(headers, map("batchId", "b1", "folderName", "Algebra")));
        assertEquals("/api/create/folder?batchId=b1&folderName=Algebra", folder.getPath());
        assertEquals(0, folder.getBodySize());

        RecordedRequest upload = send(api.createStudyMaterialFile(headers, Collections.singletonMap("batchId", text("b1")),
                new MultipartBody.Part[]{file("one.pdf"), null, file("two.pdf")}));
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("filename=\"one.pdf\"") && body.contains("filename=\"two.pdf\""));

        assertEquals("/api/get-study-material?batchId=b1&pageLength=10&page=1",
                send(api.getPageBatchFolderVideos(headers, null, "b1", "10", null, "1")).getPath());
        assertEquals("/api/get-batch-folder-videos?&batchId=b1&folderId=f1&pageLength=10&page=1",
                send(api.getBatchFolderVideosInFolder(headers, "b1", "f1", "10", "1")).getPath());
        assertEquals("/api/update/video?videoId=v1", send(api.updateVideo(headers, map("videoId", "v1"))).getPath());
    }
}
