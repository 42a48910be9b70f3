/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: batches, join requests, login
 * and profile, live rooms and attendance, assignments, tests and reports, categories, folders,
 * videos and study material. A Retrofit instance generates the implementation and resolves each
 * relative path against its base URL. Each method returns an unstarted Call, so nothing is sent
 * until the caller runs execute() or enqueue(); a Call runs only once, so a retry needs clone().
 * Most methods take a caller-built header map, but verifyOrg, checkUserExist, the two register
 * calls and verifyLogin take none. Inputs go as query strings, converter-serialized bodies or
 * multipart parts, and replies are converted into the listed response models.
 */
package app.network;

import com.so.guazv.models.input.CheckUserExistInput;
import com.so.guazv.models.input.GetAttendenceInput;
import com.so.guazv.models.input.LoginSignupInput;
import com.so.guazv.models.input.VerifyLoginInput;
import com.so.guazv.models.newmodels.adminBatchModel.GetBatchCreateId;
import com.so.guazv.models.newmodels.adminBatchModel.GetCourseIdResponse;
import com.so.guazv.models.newmodels.adminBatchModel.GetSubjectIdResponse;
import com.so.guazv.models.newmodels.study.StudyMaterialModel;
import com.so.guazv.models.output.CheckuserexistResponse;
import com.so.guazv.models.output.CreateJitsiRoomResponse;
import com.so.guazv.models.output.EndLiveRoomResponse;
import com.so.guazv.models.output.GetAnnouncementListResponse;
import com.so.guazv.models.output.GetAssignmentTestListResponse;
import com.so.guazv.models.output.GetAttendenceResponse;
import com.so.guazv.models.output.GetBatchFolderVideosResponse;
import com.so.guazv.models.output.GetBatchListResponse;
import com.so.guazv.models.output.GetBatchLiveRoomResponse;
import com.so.guazv.models.output.GetBatchOverviewResponse;
import com.so.guazv.models.output.GetBatchRequestListResponse;
import com.so.guazv.models.output.GetBatchSettingsResponse;
import com.so.guazv.models.output.GetBatchSubmitAssignmentTestResponse;
import com.so.guazv.models.output.GetReportTestListResponse;
import com.so.guazv.models.output.GetUserProfileResponse;
import com.so.guazv.models.output.LoginSignupResponse;
import com.so.guazv.models.output.LogoutResponse;
import com.so.guazv.models.output.MarkAttendenceResponse;
import com.so.guazv.models.output.SendBatchJoinRequestResponse;
import com.so.guazv.models.output.UpdateUserProfileResponse;
import com.so.guazv.models.output.VerifyLoginResponse;
import com.so.guazv.models.output.VerifyOrgResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Several methods share a path (update-user-profile, create-assignment, update-assignment,
 * get-batch-folder-videos) and differ only in which optional pieces they send, so the caller picks
 * the variant that matches the data it has.
 */
public interface BatchApi {

    /**
     * days is a separate query parameter, and every other field comes from the query map. A map
     * key named days would therefore add a second days parameter. A null key or value in either
     * map makes Retrofit throw while building the request, but a null days is just left out.
     */
    @POST("create/batch")
    Call<GetBatchSubmitAssignmentTestResponse> createBatch(@HeaderMap Map<String,String>map,
                                                           @Query("days") String days,
                                                           @QueryMap Map<String,String> param
    );
    /**
     * Same shape as createBatch, so the same map and days rules apply; only the path differs, and
     * the reply uses the same response type.
     */
    @POST("update/batch")
    Call<GetBatchSubmitAssignmentTestResponse> updateBatch(@HeaderMap Map<String,String>map,
                                                          @Query("days") String days,
                                                          @QueryMap Map<String,String> param
    );
    /**
     * A GET with only headers, so the request has no body and no query string.
     */
    @GET("get-batch-list")
    Call<GetBatchListResponse> getBatchList(@HeaderMap Map<String,String>map);

    /**
     * The batch-join-request annotation at the end of this line belongs to sendBatchJoinRequest
     * below, not to getAdminBatchList; that call sends the code as the batchCode query parameter.
     */
    @GET("get-admin-batch-list")
    Call<GetBatchListResponse> getAdminBatchList(@HeaderMap Map<String,String>map);    @POST("batch-join-request")
    Call<SendBatchJoinRequestResponse> sendBatchJoinRequest(@HeaderMap Map<String,String>map,
                                                            @Query("batchCode") String batchCode);

    /**
     * A POST with neither body nor query parameters, so the request carries nothing beyond the
     * path and the supplied headers.
     */
    @POST("batch-join-request-list")
    Call<GetBatchRequestListResponse> getBatchJoinRequestList(@HeaderMap Map<String,String>map);

    /**
     * Sends the organisation code as the orgCode query parameter with no header map.
     */
    @POST("verifieorg")
    Call<VerifyOrgResponse> verifyOrg(@Query("orgCode") String orgCode);

    /**
     * The input object is serialized by the converter the Retrofit instance was built with; a null
     * body makes Retrofit throw instead of sending an empty request.
     */
    @POST("checkuserexist")
    Call<CheckuserexistResponse> checkUserExist(@Body CheckUserExistInput checkUserExistInput);

    /**
     * Takes the same input and reply types as registerLogin below; only the path differs.
     */
    @POST("registeremaillogin")
    Call<LoginSignupResponse> registerEmailLogin(@Body LoginSignupInput loginSignupInput);
    @POST("registerlogin")
    Call<LoginSignupResponse> registerLogin(@Body LoginSignupInput loginSignupInput);

    /**
     * Like the register calls, it takes a JSON-style body and no header map.
     */
    @POST("verifielogin")
    Call<VerifyLoginResponse> verifyLogin(@Body VerifyLoginInput verifyLoginInput);
    /**
     * Multipart with no file. Each map entry becomes a form-data part named by its key, and the
     * part's content type comes from that RequestBody.
     */
    @Multipart
    @POST("update-user-profile")
    Call<UpdateUserProfileResponse> updateUserProfile(@HeaderMap Map<String,String>map,
                                           @PartMap Map<String, RequestBody> map2

    );
    @Multipart
    @POST("update-user-profile")
    Call<UpdateUserProfileResponse> updateUserProfileWithPhoto(@HeaderMap Map<String,String>map,
                                                      @PartMap Map<String, RequestBody> map2,
                                                      @Part() MultipartBody.Part photo
    );
    /**
     * POST with headers only and no body.
     */
    @POST("get-user-profile")
    Call<GetUserProfileResponse> getUserProfile(@HeaderMap Map<String,String>map
    );
    /**
     * Like getUserProfile, it sends only the headers.
     */
    @POST("logout")
    Call<LogoutResponse> logout(@HeaderMap Map<String,String>map
    );

    /**
     * batchId is sent as a query string even though the method is POST.
     */
    @POST("get-batch-settings")
    Call<GetBatchSettingsResponse> getBatchSettings(@HeaderMap Map<String,String>map,
                                                    @Query("batchId") String batchId
    );
    /**
     * type is appended after batchId; a null type is dropped from the URL, leaving only batchId.
     */
    @POST("get-batch-live-room")
    Call<GetBatchLiveRoomResponse> getBatchLiveRoom(@HeaderMap Map<String,String>map,
                                                    @Query("batchId") String batchId,
                                                    @Query("type") String type
    );
    /**
     * Takes only batchId, while endBatchRoom and markAttendance below need a roomId as well as the
     * batch id.
     */
    @POST("batch-create-room")
    Call<CreateJitsiRoomResponse> createBatchRoom(@HeaderMap Map<String,String>map,
                                                  @Query("batchId") String batchId
    );
    /**
     * Same single batchId query as getBatchSettings, returning the overview model.
     */
    @POST("get-batch-overview")
    Call<GetBatchOverviewResponse> getBatchOverview(@HeaderMap Map<String,String>map,
                                                  @Query("batchId") String batchId
    );
    /**
     * Both ids go as query parameters, in the order batchId then roomId.
     */
    @POST("batch-end-room")
    Call<EndLiveRoomResponse> endBatchRoom(@HeaderMap Map<String,String>map,
                                                  @Query("batchId") String batchId,
                                                  @Query("roomId") String roomId
    );
    /**
     * Sends the same two query parameters as endBatchRoom but to a different path, and the reply
     * uses a different type.
     */
    @POST("mark/attendance")
    Call<MarkAttendenceResponse> markAttendance(@HeaderMap Map<String,String>map,
                                           @Query("batchId") String batchId,
                                           @Query("roomId") String roomId
    );

    /**
     * Unlike the other batch calls, its filters travel in a serialized body rather than query
     * parameters.
     */
    @POST("batch-attendance")
    Call<GetAttendenceResponse> getBatchAttendance(@HeaderMap Map<String,String>map,
                                           @Body GetAttendenceInput getAttendenceInput);
    /**
     * Paging values are strings formatted by the caller, and query parameters follow the parameter
     * order. For example, batchId "5", a null search, pageLength "10" and page "2" give
     * batchId=5&pageLength=10&page=2, because the null search is dropped.
     */
    @POST("get-batch-assignments?")
    Call<GetAssignmentTestListResponse> getBatchAssignments(@HeaderMap Map<String,String>map,
                                                            @Query("batchId") String batchId,
                                                            @Query("search") String search,
                                                            @Query("pageLength") String pageLength,
                                                            @Query("page") String page
    );
    /**
     * Same paging parameters as getBatchAssignments but no batchId, so the query covers no single
     * batch.
     */
    @POST("get-assignments-report?")
    Call<GetAssignmentTestListResponse> getAssignmentsReport(@HeaderMap Map<String,String>map,
                                                            @Query("search") String search,
                                                            @Query("pageLength") String pageLength,
                                                            @Query("page") String page
    );
    /**
     * Same query shape as getAssignmentsReport, but the reply is converted to the report test list
     * type.
     */
    @POST("get-tests-report?")
    Call<GetReportTestListResponse> getTestsReport(@HeaderMap Map<String,String>map,
                                                         @Query("search") String search,
                                                         @Query("pageLength") String pageLength,
                                                         @Query("page") String page
    );
    /**
     * Identical parameters and reply type to getTestsReport; only the path differs.
     */
    @POST("get-course-tests-report")
    Call<GetReportTestListResponse> getCourseTestsReport(@HeaderMap Map<String,String>map,
                                                    @Query("search") String search,
                                                    @Query("pageLength") String pageLength,
                                                    @Query("page") String page
    );

    /**
     * No search parameter here, only batchId and the two paging strings.
     */
    @POST("get-batch-announcements")
    Call<GetAnnouncementListResponse> getBatchAnnouncements(@HeaderMap Map<String,String>map,
                                                            @Query("batchId") String batchId,
                                                            @Query("pageLength") String pageLength,
                                                            @Query("page") String page
    );
    /**
     * students is a list, so each element becomes its own query parameter: ["a","b"] gives
     * students=a&students=b, and an empty list adds none. The other fields go as multipart parts
     * from map2.
     */
    @Multipart
    @POST("create-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> createAssignment(@HeaderMap Map<String,String>map,
                                                @PartMap Map<String, RequestBody> map2,
                                                                @Query("students") List<String> students

    );
    /**
     * Same as createAssignment, but each element of the file array is added as its own multipart
     * part after the map parts.
     */
    @Multipart
    @POST("create-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> createAssignmentWithAttachments(@HeaderMap Map<String,String>map,
                                                                   @PartMap Map<String, RequestBody> map2,
                                                                   @Query("students") List<String> students,
                                                                   @Part() MultipartBody.Part[] file
    );
    /**
     * The batch id is sent under the name fk_batchId, not batchId as in the other list calls.
     */
    @POST("all-assignments?")
    Call<GetAssignmentTestListResponse> getAllAssignments(@HeaderMap Map<String,String>map,
                                              @Query("fk_batchId") String fk_batchId,
                                              @Query("search") String search,
                                              @Query("pageLength") String pageLength,
                                                  @Query("page") String page
    );
    /**
     * Same parameter layout and reply type as getBatchAssignments; only the path differs.
     */
    @POST("get-batch-tests?")
    Call<GetAssignmentTestListResponse> getBatchTests(@HeaderMap Map<String,String>map,
                                                          @Query("batchId") String batchId,
                                                          @Query("search") String search,
                                                          @Query("pageLength") String pageLength,
                                                          @Query("page") String page
    );

    /**
     * Unlike create-assignment, students here is a single String, so it goes as one students
     * parameter holding whatever text the caller built.
     */
    @Multipart
    @POST("update-assignment?")
    Call<GetBatchSubmitAssignmentTestResponse> updateAssignment(@HeaderMap Map<String,String>map,
                                                @PartMap Map<String, RequestBody> map2,
                                                                @Query("students") String students
    );
    /**
     * Each kept attachment in oldAttachment becomes a repeated old_attachment[] query parameter,
     * while new files go as parts. For example, two old entries and one file give two query values
     * and one extra part.
     */
    @Multipart
    @POST("update-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> updateAssignmentWithFilesAndOldAttachments(@HeaderMap Map<String,String>map,
                                                                @PartMap Map<String, RequestBody> map2,
                                                                @Query("students") String students,
                                                                          @Query("old_attachment[]") List<String> oldAttachment,
                                                                          @Part() MultipartBody.Part[] file
    );
    /**
     * Sends new files but no old_attachment[] parameters.
     */
    @Multipart
    @POST("update-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> updateAssignmentWithFiles(@HeaderMap Map<String,String>map,
                                                                          @PartMap Map<String, RequestBody> map2,
                                                                          @Query("students") String students,
                                                                          @Part() MultipartBody.Part[] file
    );
    /**
     * Keeps old attachments through old_attachment[] but adds no file parts, so map2 supplies the
     * only parts.
     */
    @Multipart
    @POST("update-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> updateAssignmentWithOldAttachments(@HeaderMap Map<String,String>map,
                                                                                   @PartMap Map<String, RequestBody> map2,
                                                                                   @Query("students") String students,
                                                                                   @Query("old_attachment[]") List<String> oldAttachment
    );

    /**
     * The only parts come from the file array. If the array is empty or null, the multipart body
     * has no parts, and OkHttp refuses to build a multipart body without at least one part.
     */
    @Multipart
    @POST("get-batch-submit-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> getBatchSubmitAssignment(@HeaderMap Map<String,String>map,
                                                            @Query("assignmentId") String id,
                                                            @Query("submit_date") String submit_date,
                                                            @Part() MultipartBody.Part[] file
    );
    /**
     * Same layout as getBatchSubmitAssignment, with the id sent as testId; the at-least-one-part
     * rule applies here too.
     */
    @Multipart
    @POST("get-batch-submit-test")
    Call<GetBatchSubmitAssignmentTestResponse> getBatchSubmitTest(@HeaderMap Map<String,String>map,
                                                                        @Query("testId") String id,
                                                                        @Query("submit_date") String submit_date,
                                                                        @Part() MultipartBody.Part[] file
    );
    /**
     * Takes no submit_date and no map, so the file array again supplies every part.
     */
    @Multipart
    @POST("submit-course-test")
    Call<GetBatchSubmitAssignmentTestResponse> submitCourseTest(@HeaderMap Map<String,String>map,
                                                                  @Query("testId") String id,
                                                                  @Part() MultipartBody.Part[] file
    );

    /**
     * POST carrying only headers.
     */
    @POST("categories")
    Call<GetBatchCreateId> getCategories(@HeaderMap Map<String,String>map);

    /**
     * The filter keys come entirely from map2. Null keys or values there make Retrofit throw
     * before sending.
     */
    @POST("get-course-by-category")
    Call<GetCourseIdResponse> getCourseByCategory(@HeaderMap Map<String,String>map,
                                                  @QueryMap Map<String,String> map2
    );
    /**
     * Same pattern as getCourseByCategory, with its own reply type.
     */
    @POST("get-subject-by-course")
    Call<GetSubjectIdResponse> getSubjectByCourse(@HeaderMap Map<String,String>map,
                                                  @QueryMap Map<String,String> map2
    );
    /**
     * The folder's fields are passed only through map2 as query parameters.
     */
    @POST("create/folder")
    Call<GetBatchSubmitAssignmentTestResponse> createFolder(@HeaderMap Map<String,String>map,
                                                            @QueryMap Map<String,String> map2
    );
    /**
     * Same as createFolder but posts to the update path, so identifying keys must be in map2 as
     * well.
     */
    @POST("update/folder")
    Call<GetBatchSubmitAssignmentTestResponse> updateFolder(@HeaderMap Map<String,String>map,
                                                            @QueryMap Map<String,String> map2
    );
    /**
     * Fields are passed only through map2 as query parameters, like the folder calls above.
     */
    @POST("create/study/material/folder")
    Call<GetBatchSubmitAssignmentTestResponse> createStudyMaterialFolder(@HeaderMap Map<String,String>map,
                                                                         @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as createStudyMaterialFolder, posted to the update path.
     */
    @POST("update/study/material/folder")
    Call<GetBatchSubmitAssignmentTestResponse> updateStudyMaterialFolder(@HeaderMap Map<String,String>map,
                                                                         @QueryMap Map<String,String> map2
    );
    /**
     * A link is sent entirely as query parameters, with no multipart body.
     */
    @POST("create/study/material/link")
    Call<GetBatchSubmitAssignmentTestResponse> createStudyMaterialLink(@HeaderMap Map<String,String>map,
                                                                       @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as createStudyMaterialLink, posted to the update path.
     */
    @POST("update/study/material/link")
    Call<GetBatchSubmitAssignmentTestResponse> updateStudyMaterialLink(@HeaderMap Map<String,String>map,
                                                                       @QueryMap Map<String,String> map2
    );
    /**
     * Text fields come as named parts from map2, and each array element is added as a separate
     * file part.
     */
    @Multipart
    @POST("create/study/material/file")
    Call<GetBatchSubmitAssignmentTestResponse> createStudyMaterialFile(@HeaderMap Map<String,String>map,
                                                                          @PartMap Map<String, RequestBody> map2,
                                                                          @Part() MultipartBody.Part[] file
    );
    /**
     * Same part layout as createStudyMaterialFile, posted to the update path.
     */
    @Multipart
    @POST("update/study/material/file")
    Call<GetBatchSubmitAssignmentTestResponse> updateStudyMaterialFile(@HeaderMap Map<String,String>map,
                                                                       @PartMap Map<String, RequestBody> map2,
                                                                       @Part() MultipartBody.Part[] file
    );
    /**
     * Video data goes only through the query map, with no file upload.
     */
    @POST("create/video")
    Call<GetBatchSubmitAssignmentTestResponse> createVideo(@HeaderMap Map<String,String>map,
                                                                       @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as createVideo, posted to the update path.
     */
    @POST("update/video")
    Call<GetBatchSubmitAssignmentTestResponse> updateVideo(@HeaderMap Map<String,String>map,
                                                                       @QueryMap Map<String,String> map2
    );
    /**
     * Sends no folderId; getBatchFolderVideosInFolder below posts to the same path with folderId
     * added.
     */
    @POST("get-batch-folder-videos?")
    Call<GetBatchFolderVideosResponse> getBatchFolderVideos(@HeaderMap Map<String,String>map,
                                                           @Query("batchId") String batchId,
                                                            @Query("pageLength") String pageLength,
                                                            @Query("page") String page
    );
    /**
     * A null search or folderId is left out of the URL.
     */
    @POST("get-study-material")
    Call<StudyMaterialModel> getStudyMaterial(@HeaderMap Map<String,String>map,
                                                  @Query("search") String search,
                                                  @Query("batchId") String batchId,
                                                  @Query("pageLength") String pageLength,
                                                  @Query("folderId") String folderId,
                                                  @Query("page") String page
    );
    /**
     * A null folderId is dropped from the URL, which makes the request the same as
     * getBatchFolderVideos.
     */
    @POST("get-batch-folder-videos?")
    Call<GetBatchFolderVideosResponse> getBatchFolderVideosInFolder(@HeaderMap Map<String,String>map,
                                                             @Query("batchId") String batchId,
                                                            @Query("folderId") String folderId,
                                                            @Query("pageLength") String pageLength,
                                                             @Query("page") String page

    );
    /**
     * Every delete call sends its identifying keys only through map2 as query parameters and
     * reuses the generic response type.
     */
    @POST("delete/folder")
    Call<GetBatchSubmitAssignmentTestResponse> deleteFolder(@HeaderMap Map<String,String>map,
                                                            @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as deleteFolder, posted to the video delete path.
     */
    @POST("delete/video")
    Call<GetBatchSubmitAssignmentTestResponse> deleteVideo(@HeaderMap Map<String,String>map,
                                                           @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as the other deletes, posted to delete-assignment.
     */
    @POST("delete-assignment")
    Call<GetBatchSubmitAssignmentTestResponse> deleteAssignment(@HeaderMap Map<String,String>map,
                                                                @QueryMap Map<String,String> map2
    );
    /**
     * Same query-map pattern as the other deletes, posted to the study material delete path.
     */
    @POST("delete/study/material")
    Call<GetBatchSubmitAssignmentTestResponse> deleteStudyMaterial(@HeaderMap Map<String,String>map,
                                                                   @QueryMap Map<String,String> map2
    );
    /**
     * The student details go entirely through map2, like the delete calls, and the reply uses the
     * same generic response type.
     */
    @POST("add-student")
    Call<GetBatchSubmitAssignmentTestResponse> addStudent(@HeaderMap Map<String,String>map,
                                                          @QueryMap Map<String,String> map2
    );
}
