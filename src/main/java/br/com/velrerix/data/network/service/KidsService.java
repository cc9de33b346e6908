/*
 * Declares suspend Retrofit endpoints for the kids area: reading its config and notifications,
 * creating and editing child records and their relatives, listing classrooms, and booking,
 * cancelling, checking in and checking out children. Children are addressed by a child id in
 * v1/child/ paths, while patchGuardian addresses a relative through its own child_relative id.
 * Reservations, check-ins and checkouts each go through a bulk_create endpoint that returns one
 * response object for the whole request. Every call returns a Response, so callers test
 * isSuccessful instead of catching HTTP errors.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest;
import br.com.velrerix.data.network.model.kids.CheckInRequest;
import br.com.velrerix.data.network.model.kids.CheckInResponse;
import br.com.velrerix.data.network.model.kids.CheckRequest;
import br.com.velrerix.data.network.model.kids.CheckoutResponse;
import br.com.velrerix.data.network.model.kids.GuardianRequest;
import br.com.velrerix.data.network.model.kids.GuardianResponse;
import br.com.velrerix.data.network.model.kids.KidCheckoutResponse;
import br.com.velrerix.data.network.model.kids.KidRequest;
import br.com.velrerix.data.network.model.kids.KidResponse;
import br.com.velrerix.data.network.model.kids.KidsConfigResponse;
import br.com.velrerix.data.network.model.kids.KidsNotificationResponse;
import br.com.velrerix.data.network.model.kids.KidsReservationResponse;
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest;
import br.com.velrerix.data.network.model.kids.RelativesRequest;
import br.com.velrerix.data.network.model.kids.ReservationRequest;
import br.com.velrerix.data.network.model.kids.ReservationResponse;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KidsService {

    @GET("v1/config/kids/")
    @Nullable
    Object getKidsConfig(@NotNull Continuation<? super Response<KidsConfigResponse>> continuation);

    /**
     * Nullable Integer paging values are dropped from the query when null, leaving the server's
     * defaults in force; with limit 10 and offset 20 the request asks for the third page of ten.
     */
    @GET("v1/kids")
    @Nullable
    Object getKidsNotification(@Query("limit") @Nullable Integer limit, @Query("offset") @Nullable Integer offset, @NotNull Continuation<? super Response<PagedListResponse<KidsNotificationResponse>>> continuation);

    /**
     * With encoded set, Retrofit inserts fields exactly as given without escaping, so a list such
     * as id,name keeps its commas and any reserved character must already be encoded by the
     * caller.
     */
    @GET("v1/child/")
    @Nullable
    Object getKids(@Query("limit") @Nullable Integer limit, @Query("offset") @Nullable Integer offset, @Query(value = "fields", encoded = true) @Nullable String fields, @NotNull Continuation<? super Response<PagedListResponse<KidResponse>>> continuation);

    @GET("v1/child/{id}")
    @Nullable
    Object getKidDetail(@Path("id") @Nullable Integer id, @Query(value = "fields", encoded = true) @Nullable String fields, @Query(value = "show_classroom_history", encoded = true) @Nullable Boolean show_classroom_history, @NotNull Continuation<? super Response<KidResponse>> continuation);

    @PATCH("v1/child/{id}/")
    @Nullable
    Object patchKid(@Path("id") int id, @Body @Nullable KidRequest kidRequest, @NotNull Continuation<? super Response<KidResponse>> continuation);

    @POST("v1/child/")
    @Nullable
    Object createKid(@Body @Nullable KidRequest kidRequest, @NotNull Continuation<? super Response<KidResponse>> continuation);

    @POST("v1/child/{kidId}/add_relatives/")
    @Nullable
    Object createGuardian(@Path("kidId") int kidId, @Body @Nullable RelativesRequest relativesRequest, @NotNull Continuation<? super Response<GuardianResponse>> continuation);

    @PATCH("v1/child_relative/{guardianId}/")
    @Nullable
    Object patchGuardian(@Path("guardianId") int guardianId, @Body @Nullable GuardianRequest guardianRequest, @NotNull Continuation<? super Response<GuardianResponse>> continuation);

    /**
     * defineMainGuardian and deleteGuardian share the RelativesChangeRequest body and differ only
     * in the child action path they post to, set_relationships or remove_relatives.
     */
    @POST("v1/child/{kidId}/set_relationships/")
    @Nullable
    Object defineMainGuardian(@Path("kidId") int kidId, @Body @Nullable RelativesChangeRequest relativesChangeRequest, @NotNull Continuation<? super Response<GuardianResponse>> continuation);

    @POST("v1/child/{kidId}/remove_relatives/")
    @Nullable
    Object deleteGuardian(@Path("kidId") int kidId, @Body @Nullable RelativesChangeRequest relativesChangeRequest, @NotNull Continuation<? super Response<GuardianResponse>> continuation);

    /**
     * date is required here and in the reservation and check-in lists below, and is passed through
     * as a plain string with no conversion in this interface.
     */
    @GET("v1/child/classrooms/")
    @Nullable
    Object getKidAvailableClassrooms(@Query("date") @NotNull String date, @Query(value = "fields", encoded = true) @Nullable String fields, @NotNull Continuation<? super Response<PagedListResponse<KidResponse>>> continuation);

    /**
     * The whole list goes in one POST body and the server answers with a single
     * ReservationResponse, not one result per item.
     */
    @POST("v1/kids_reservation/bulk_create/")
    @Nullable
    Object createReservation(@Body @NotNull List<ReservationRequest> reservationRequests, @NotNull Continuation<? super Response<ReservationResponse>> continuation);

    @GET("v1/kids_reservation/active/")
    @Nullable
    Object getKidsReservationList(@Query("limit") @Nullable Integer limit, @Query("date") @NotNull String date, @Query("offset") @Nullable Integer offset, @Query(value = "fields", encoded = true) @Nullable String fields, @NotNull Continuation<? super Response<PagedListResponse<KidsReservationResponse>>> continuation);

    @HTTP(method = "DELETE", path = "v1/kids_reservation/cancel/", hasBody = true)
    @Nullable
    Object cancelKidsReservation(@Body @Nullable CancelKidReservationRequest cancelKidReservationRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    @POST("v1/kids_checkin/bulk_create/")
    @Nullable
    Object createCheckIn(@Body @NotNull CheckInRequest checkInRequest, @NotNull Continuation<? super Response<CheckInResponse>> continuation);

    /**
     * The children to check out are read from the check-in endpoint, filtered by date and by the
     * status_list string, which is always sent since it is non-null.
     */
    @GET("v1/kids_checkin/")
    @Nullable
    Object getKidsCheckoutList(@Query("limit") @Nullable Integer limit, @Query("offset") @Nullable Integer offset, @Query("date") @NotNull String date, @Query("status_list") @NotNull String status_list, @Query(value = "fields", encoded = true) @Nullable String fields, @NotNull Continuation<? super Response<PagedListResponse<KidCheckoutResponse>>> continuation);

    /**
     * Check-in posts one CheckInRequest while checkout posts a list of CheckRequest items.
     */
    @POST("v1/kids_checkout/bulk_create/")
    @Nullable
    Object createCheckout(@Body @NotNull List<CheckRequest> checkRequestList, @NotNull Continuation<? super Response<CheckoutResponse>> continuation);
}
