/*
 * Declares two Retrofit suspend endpoints for donations: fetching the donation types and posting a
 * donation. The fixed query asks for active types only, with every page in one reply and a fields
 * list that includes payment_options and accept_recurrence.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.donation.DonationRequest;
import br.com.velrerix.data.network.model.donation.DonationResponse;
import br.com.velrerix.data.network.model.donation.DonationTypeResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DonationService {
    @GET("v1/donation_type/?is_active=true&limit=0&fields=id,name,image,is_highlighted,accept_recurrence,payment_options,resource_uri,currency")
    @Nullable
    Object getDonationTypes(@NotNull Continuation<? super Response<PagedListResponse<DonationTypeResponse>>> continuation);

    /**
     * Posts the donation body and reads the created record as a DonationResponse.
     */
    @POST("v1/donation/")
    @Nullable
    Object sendDonation(@Body @NotNull DonationRequest donationRequest, @NotNull Continuation<? super Response<DonationResponse>> continuation);
}
