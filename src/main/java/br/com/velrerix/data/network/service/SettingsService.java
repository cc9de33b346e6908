/*
 * Suspending Retrofit calls for account deletion. One lists the reasons a user can pick, filtered
 * by group, and the other posts the deletion request with its payload.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest;
import br.com.velrerix.data.network.model.settings.DeleteAccountReasonResponse;
import br.com.velrerix.models.Message;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingsService {

    /**
     * The delete reasons a user of that group may give.
     */
    @Nullable
    @GET("v1/delete_reason/")
    Object getDeleteAccountReasons(
            @Query("group") int group,
            @NotNull Continuation<? super Response<PagedListResponse<DeleteAccountReasonResponse>>> continuation
    );

    /**
     * The payload travels as the POST body. The result is a Message model in the Response, and a
     * non-2xx status is returned in the Response rather than thrown.
     */
    @Nullable
    @POST("v1/basic_user/user_delete/")
    Object deleteUserAccount(
            @Body @NotNull DeleteAccountPayloadRequest payloadRequest,
            @NotNull Continuation<? super Response<Message>> continuation
    );
}
