/*
 * Declares the Retrofit HTTP endpoints for cells: the cell finder config, the user's cells and one
 * cell's detail, meetings (list, detail, report, cancel), materials, indications and contacts,
 * member profile search, and cell memberships. Each method is a Kotlin suspend function. Its last
 * parameter is the Continuation, and its Object result is either the Retrofit Response or the
 * coroutine suspension marker, so calls must come from a coroutine. Retrofit builds each request
 * from the annotation path, where fixed fields lists and limits sit, and appends the @Query values
 * after them. Every result is wrapped in Response, so callers check the status before reading the
 * body.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.cell.CellFinderResponse;
import br.com.velrerix.data.network.model.cell.CellIndicationResponse;
import br.com.velrerix.data.network.model.cell.CellMaterialResponse;
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest;
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest;
import br.com.velrerix.data.network.model.cell.CellMeetingResponse;
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest;
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest;
import br.com.velrerix.data.network.model.cell.CellMembershipPostPageResponse;
import br.com.velrerix.data.network.model.cell.CellResponse;
import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest;
import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest;
import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest;
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CellService {
    /**
     * Reads the cell finder configuration and takes no parameters apart from the coroutine.
     */
    @GET("v1/config/cell_finder/")
    @Nullable
    Object getCellFinder(@NotNull Continuation<? super Response<CellFinderResponse>> continuation);

    /**
     * Lists the user's cells as a paged list. The fixed fields query keeps each CellResponse to
     * summary values, so leaders, participants and visitors are not asked for here, unlike in
     * getCell.
     */
    @GET("v1/cell/my_cells/?limit=0&fields=id,name,image,num_pending_reports,current_meeting_id,next_meeting_id,current_material,num_indications")
    @Nullable
    Object getCellList(@NotNull Continuation<? super Response<PagedListResponse<CellResponse>>> continuation);

    /**
     * Fetches one cell by id and adds auxiliaries, leaders, participants and visitors to the
     * summary fields that getCellList requests.
     */
    @GET("v1/cell/{cell_id}/?fields=id,name,image,num_pending_reports,current_meeting_id,next_meeting_id,current_material,num_indications,auxiliaries,leaders,participants,visitors")
    @Nullable
    Object getCell(@Path("cell_id") int cellId, @NotNull Continuation<? super Response<CellResponse>> continuation);

    /**
     * Pages the meetings of one cell, where limit and offset set the window; for example, limit 10
     * and offset 20 asks for the third page of ten. When dateLt, isReported or isCanceled is null,
     * Retrofit leaves it out of the URL, so null means no filter on that field rather than false.
     * Boolean values are sent as true or false.
     */
    @GET("v1/cell_meeting/?fields=id,date,observation,offering,is_reported,canceled,resource_uri,formatted_location,material,cancel_reason_display,cancel_reason_text,cell,currency,participants_details,visitors_details")
    @Nullable
    Object getReportCellMeeting(
        @Query("cell") long cellId,
        @Query("limit") int limit,
        @Query("offset") int offset,
        @Query("order_by") @NotNull String orderBy,
        @Query("date__lt") @Nullable String dateLt,
        @Query("is_reported") @Nullable Boolean isReported,
        @Query("canceled") @Nullable Boolean isCanceled,
        @NotNull Continuation<? super Response<PagedListResponse<CellMeetingResponse>>> continuation
    );

    /**
     * Loads one meeting with the same fields list as getReportCellMeeting, so both give a
     * CellMeetingResponse with the same content.
     */
    @GET("v1/cell_meeting/{cell_meeting_id}/?fields=id,date,observation,offering,is_reported,canceled,resource_uri,formatted_location,material,cancel_reason_display,cancel_reason_text,cell,currency,participants_details,visitors_details")
    @Nullable
    Object getCellMeetingDetail(@Path("cell_meeting_id") int cellMeetingId, @NotNull Continuation<? super Response<CellMeetingResponse>> continuation);

    /**
     * Sends a partial update with the report body. It shares its path with patchCancelCellMeeting,
     * differing only in the body and in reading the updated meeting back.
     */
    @PATCH("v1/cell_meeting/{cell_meeting_id}/")
    @Nullable
    Object patchReportCellMeeting(@Path("cell_meeting_id") int cellMeetingId, @Body @NotNull CellMeetingReportedRequest report, @NotNull Continuation<? super Response<CellMeetingResponse>> continuation);

    /**
     * Cancels through the same meeting path as the report. The Unit reply body is discarded, so
     * callers read only the status.
     */
    @PATCH("v1/cell_meeting/{meeting_id}/")
    @Nullable
    Object patchCancelCellMeeting(@Path("meeting_id") int id, @Body @NotNull CellMeetingCanceledRequest body, @NotNull Continuation<? super Response<Unit>> continuation);

    @GET
    @Nullable
    Object getCellMaterial(@Url @NotNull String url, @NotNull Continuation<? super Response<CellMaterialResponse>> continuation);

    /**
     * Pages a cell's materials ten at a time, ordered by start descending, so offset steps by 10
     * per page. Each entry in fields becomes an extra query parameter, and Retrofit rejects null
     * keys or values in that map.
     */
    @GET("v1/cell_materials/?limit=10&order_by=-start")
    @Nullable
    Object getCellMaterialList(@Query("cell") long cellId, @QueryMap @NotNull Map<String, String> fields, @Query("offset") long offset, @NotNull Continuation<? super Response<PagedListResponse<CellMaterialResponse>>> continuation);

    /**
     * The materials of one meeting, paged like getCellMaterialList.
     */
    @GET("v1/cell_materials/?limit=10&order_by=-start")
    @Nullable
    Object getCellMeetingMaterials(@Query("cell_meeting") long cellMeetingId, @Query("offset") long offset, @NotNull Continuation<? super Response<PagedListResponse<CellMaterialResponse>>> continuation);

    /**
     * Deletes the cell. The reply body is Unit, so success is read from the status code alone.
     */
    @DELETE("v1/cell/{cell_id}/")
    @Nullable
    Object deleteCell(@Path("cell_id") int cellId, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Lists a cell's indications filtered only by the in_contact__isnull key, whose value is the
     * literal true or false taken from hasContact.
     */
    @GET("v1/indication/")
    @Nullable
    Object getCellContact(@Query("cell") long cellId, @Query("in_contact__isnull") boolean hasContact, @NotNull Continuation<? super Response<PagedListResponse<CellIndicationResponse>>> continuation);

    /**
     * Works like getCellContact but also filters by status__in. The status string is sent as one
     * query value, so any list of statuses must already be joined into it.
     */
    @GET("v1/indication/")
    @Nullable
    Object getCellIndication(@Query("cell") long cellId, @Query("status__in") @NotNull String status, @Query("in_contact__isnull") boolean hasContact, @NotNull Continuation<? super Response<PagedListResponse<CellIndicationResponse>>> continuation);

    /**
     * Uses the same filters as getCellIndication without the cell parameter, so the indications
     * are not narrowed to one cell.
     */
    @GET("v1/indication/")
    @Nullable
    Object getCellAllIndication(@Query("status__in") @NotNull String status, @Query("in_contact__isnull") boolean hasContact, @NotNull Continuation<? super Response<PagedListResponse<CellIndicationResponse>>> continuation);

    /**
     * Works like getCellContact without the cell parameter.
     */
    @GET("v1/indication/")
    @Nullable
    Object getCellAllContact(@Query("in_contact__isnull") boolean hasContact, @NotNull Continuation<? super Response<PagedListResponse<CellIndicationResponse>>> continuation);

    /**
     * Removes one membership by its own id, not by a cell id or member id.
     */
    @DELETE("v1/cell_membership/{cell_membership_id}/")
    @Nullable
    Object deleteCellMembership(@Path("cell_membership_id") int cellMembershipId, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Searches member profiles scoped by the wellelix query. The caller passes fields instead of
     * having it fixed in the path, and a null search is dropped from the URL.
     */
    @GET("v1/member_profiles/")
    @Nullable
    Object getCellMemberProfiles(
        @Query("order_by") @NotNull String orderBy,
        @Query("fields") @NotNull String fields,
        @Query("search") @Nullable String search,
        @Query("limit") long limit,
        @Query("offset") long offset,
        @Query("wellelix") int welleLixId,
        @NotNull Continuation<? super Response<PagedListResponse<SearchMemberCellMembershipResponse>>> continuation
    );

    /**
     * Posts a CellMembershipExistentPageRequest. Java picks between this method and the next
     * overload by the static type of the body argument.
     */
    @POST("v1/cell_membership/")
    @Nullable
    Object postCellMembership(@Body @NotNull CellMembershipExistentPageRequest cellMembershipRequest, @NotNull Continuation<? super Response<CellMembershipPostPageResponse>> continuation);

    /**
     * Uses the same endpoint and reply type as the overload above. Only the body type,
     * CellMembershipNewPageRequest, selects this method and decides which JSON is sent.
     */
    @POST("v1/cell_membership/")
    @Nullable
    Object postCellMembership(@Body @NotNull CellMembershipNewPageRequest cellMembershipRequest, @NotNull Continuation<? super Response<CellMembershipPostPageResponse>> continuation);

    /**
     * The three indication PATCH methods share one path and differ only in body type, so each
     * sends a different set of fields; this one sends InitContactWithIndicationRequest.
     */
    @PATCH("v1/indication/{id_cell_indication}/")
    @Nullable
    Object initContactWithIndication(@Path("id_cell_indication") long cellIndicationId, @Body @NotNull InitContactWithIndicationRequest initContactWithIndicationRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Patches the same indication with CloseIndicationContactRequest and ignores the reply body.
     */
    @PATCH("v1/indication/{id_cell_indication}/")
    @Nullable
    Object closeIndicationContact(@Path("id_cell_indication") long cellIndicationId, @Body @NotNull CloseIndicationContactRequest closeIndicationContactRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Patches the same indication with IncludeMyCellRequest and reads only the status.
     */
    @PATCH("v1/indication/{id_cell_indication}/")
    @Nullable
    Object includeMyCell(@Path("id_cell_indication") long cellIndicationId, @Body @NotNull IncludeMyCellRequest includeMyCellRequest, @NotNull Continuation<? super Response<Unit>> continuation);
}
