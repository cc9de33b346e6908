/*
 * Declares the Call-based Retrofit API used for login and registration, notifications, donations,
 * institutional pages, Bible notes, reading plans, membership cards, hymns, user data and groups.
 * Every method returns a Call, which sends nothing until the caller runs execute or enqueue. Each
 * Call instance can run only once, so a retry needs clone. Most paths are relative and resolve
 * against the client's base URL, while the Bible file path starts with a slash and so resolves
 * from the host root.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu;
import br.com.velrerix.data.network.model.member.MemberProfileResponse;
import br.com.velrerix.data.network.model.share.ShareContentRequest;
import br.com.velrerix.data.network.model.share.ShareContentResponse;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Book;
import br.com.velrerix.models.CheckLiveEvent;
import br.com.velrerix.models.LoginRequest;
import br.com.velrerix.models.LoginResponse;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.Note;
import br.com.velrerix.models.NotesResponse;
import br.com.velrerix.models.Notification;
import br.com.velrerix.models.ReadingPlan;
import br.com.velrerix.models.ReadingPlanDaily;
import br.com.velrerix.models.RegisterBasicUserRequest;
import br.com.velrerix.models.ResetPassword;
import br.com.velrerix.models.SubGroup;
import br.com.velrerix.models.WelleLix;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.models.WasRead;
import br.com.velrerix.models.donation.Donation;
import br.com.velrerix.models.google.LoginGoogleRequest;
import br.com.velrerix.models.google.RegisterLoginGoogleRequest;
import br.com.velrerix.models.hymnal.Hymnal;
import br.com.velrerix.models.smallgroup.SmallGroupFileRequest;
import br.com.velrerix.models.smallgroup.SmallGroupFileResponse;
import br.com.velrerix.models.smallgroup.SmallGroupMembership;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VelreRixApi {

    /**
     * The answer is typed as a plain String rather than a model object, so the caller handles its
     * content.
     */
    @POST("v1/basic_user_person/?format=json&show_pending_alteration=basicuser")
    Call<String> makeRegisterBasicUser(@Body RegisterBasicUserRequest body);

    @POST("v1/basic_user/google_login/")
    Call<BasicUserPerson> makeLoginGoogle(@Body LoginGoogleRequest body);
    /**
     * Google login and Google registration post to the same endpoint and differ only in the
     * request body they send.
     */
    @POST("v1/basic_user/google_login/")
    Call<BasicUserPerson> makeRegisterLoginGoogle(@Body RegisterLoginGoogleRequest body);

    @POST("v1/basic_user/login/?format=json&show_pending_alteration=basicuser")
    Call<LoginResponse> doLogin(@Body LoginRequest body);

    @POST("v1/basic_user/send_email_forgot_password/")
    Call<Message> getResetPassword(@Body ResetPassword resetPassword);

    @GET("v1/velrerix_channel/is_live/")
    Call<CheckLiveEvent> checkLiveEvents();

    /**
     * The page size is fixed at 15 by the URL, and offset is a primitive long that is always sent:
     * offset 30 reads the third page.
     */
    @GET("v1/velrerix_user_notification/?format=json&limit=15")
    Call<BaseListResponse<Notification>> getNotifications(@Query("offset") long offset);

    @PATCH("v1/velrerix_user_notification/{id}/")
    Call<String> updateReadNotification(@Path("id") Long id, @Body Notification notification);

    @POST("v1/velrerix_user_notification/read_all/")
    Call<String> readAllNotifications();

    /**
     * The fields list, including the nested braces for donation_type, is written into the
     * annotation and so goes out on every call; is_recurrent and offset are primitives and always
     * added.
     */
    @GET("v1/donation/?limit=10&fields=id,donation_type{id,name,image,is_highlighted,accept_recurrence,payment_options,resource_uri,currency},digits,value,status,method,datetime,next_payment_date,previous_payment_date,pix_key,currency")
    Call<BaseListResponse<Donation>> getReportDonations(@Query("is_recurrent") boolean is_recurrent, @Query("offset") long offset);

    @POST("v1/donation/{id}/cancel/")
    Call<String> cancelRecurrentDonation(@Path("id") Long donationID);

    @GET("v1/page_sorter/render_menu/")
    Call<BaseListResponse<InstitutionalPageGroupMenu>> getPages();

    /**
     * The encoded uri replaces the whole relative URL, so slashes and any query it holds pass
     * through unescaped.
     */
    @GET("{uri}")
    Call<InstitutionalPageGroupMenu> getInstitutionalPage(@Path(value = "uri", encoded = true) String uri);

    //// BIBLE //////
    @GET("/static/bibles/{bible_version}.json")
    Call<Book[]> getBible(@Path("bible_version") String bibleVersion);

    /**
     * Notes are fetched in one request with a very large limit rather than by paging.
     */
    @GET("v1/velrerix_user_annotations/?limit=1000000")
    Call<NotesResponse> getNotes();

    @POST("v1/velrerix_user_annotations/")
    Call<Note> saveNote(@Body Note note);

    @PATCH("v1/velrerix_user_annotations/{id}/")
    Call<String> updateNote(@Path("id") Long id, @Body Note note);

    @DELETE("v1/velrerix_user_annotations/{id}/")
    Call<String> removeNote(@Path("id") Long id);
    ///// BIBLE //////

    ///// READING PLAN /////
    @GET("v1/reading_plan/?readings__isnull=false&fields=id,name,image,description,resource_uri,percentage_read,exclusive_content,total_read,total_readings,small_groups_names")
    Call<BaseListResponse<ReadingPlan>> getReadingPlans(@Query("limit")  Integer limit, @Query("offset") Long offset);

    /**
     * The field list adds readings, which the plan list endpoint does not request.
     */
    @GET("v1/reading_plan/{reading_plan_id}/?fields=id,name,image,description,resource_uri,percentage_read,exclusive_content,total_read,total_readings,small_groups_names,description,readings")
    Call<ReadingPlan> getReadingPlan(@Path("reading_plan_id")  Long reading_plan_id);

    /**
     * plan filters the daily readings to one reading plan; a null limit, offset or plan is left
     * out of the query.
     */
    @GET("v1/daily_reading/?fields=id,day,verse,name,wasRead,description")
    Call<BaseListResponse<ReadingPlanDaily>> getReadingPlansDailyReadingsList(@Query("limit")  Integer limit, @Query("offset") Long offset, @Query("plan") Long plan);
    ///// READING PLAN /////

    @GET("v1/daily_reading/{daily_reading_id}/")
    Call<ReadingPlanDaily> getDailyReading(@Path("daily_reading_id") Long daily_reading_id);

    /**
     * The WasRead body goes with the toggle; the Void result means only the status code matters.
     */
    @POST("v1/daily_reading/{id}/toggle_read_status/")
    Call<Void> setReadingAsRead(@Path("id") Long daily_reading_id, @Body WasRead wasRead);

    @POST("v1/reading_plan/{reading_plan_id}/reset_progress/")
    Call<Void> sendResetReadingPlan(@Path("reading_plan_id") Long readingPlanId);

    @POST("v1/member_profiles/membership_card/")
    Call<SmallGroupFileResponse> postMembershipCard(@Body SmallGroupFileRequest smallGroupFileRequest);

    @GET("v1/small_group_membership/?approved=true&small_group__has_membership_card=true&limit=0&auth=membership_card&fields=id,approved,resource_uri,small_group{id,name,description,resource_uri}")
    Call<BaseListResponse<SmallGroupMembership>> getMembershipCardSmallGroups();

    /**
     * resource_uri is inserted unescaped before ?fields=photo, so it must be a relative path
     * without its own query string.
     */
    @GET("{resource_uri}?fields=photo")
    Call<MemberProfileResponse> getMemberProfile(@Path(value = "resource_uri", encoded = true) String resource_uri);

    //// HYMNAL /////
    @GET("v1/hymn/?limit=20")
    Call<BaseListResponse<Hymnal>> getHymnalBook(@Query("book") Long book, @Query("search") String search, @Query("offset") long offset);

    /**
     * Hymn detail by id; the list call above pages hymns by book and search in steps of 20.
     */
    @GET("v1/hymn/{id}/")
    Call<Hymnal> getHymnalDetail(@Path("id") Long hymnalID);
    //// HYMNAL /////

    //// USER /////
    @PATCH("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser")
    Call<BasicUserPerson> updateUser(@Header("Authorization") String session, @Path("id") Long id, @Body UpdateBasicUserPersonRequest body);

    /**
     * Unlike the overload above, this one has no Authorization parameter and adds no such header
     * of its own; a null session in the other overload also leaves the header out.
     */
    @PATCH("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser")
    Call<BasicUserPerson> updateUser(@Path("id") Long id, @Body UpdateBasicUserPersonRequest body);

    @GET("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser&show_facebook_info=true")
    Call<BasicUserPerson> getBasicUserPersonDetail(@Header("Authorization") String session, @Path("id") Long id);

    @GET("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser&show_facebook_info=true")
    Call<BasicUserPerson> getBasicUserPersonDetail(@Path("id") Long id);

    /**
     * limit=1 keeps only the first subgroup matching app_id.
     */
    @GET("v2/subgroup/?format=json&limit=1")
    Call<BaseListResponse<SubGroup>> getSubgroup(@Query("app_id") String appId);
    //// USER /////

    @GET("v2/tertiary_group/{id}/")
    Call<WelleLix> getWelleLix(@Path("id") Long id);

    /**
     * Lists tertiary groups whose subgroup has the given app_id.
     */
    @GET("v2/tertiary_group/?format=json&limit=0")
    Call<BaseListResponse<WelleLix>> getAllTertiaryGroups(@Query("subgroup__app_id") String appId);

    @POST("v1/share_content/")
    Call<ShareContentResponse> postShare(@Body ShareContentRequest shareContentRequest);

    @GET("v2/subgroup/")
    Call<BaseListResponse<SubGroup>> getSubgroupByCode(@Query("code") String code);
}
