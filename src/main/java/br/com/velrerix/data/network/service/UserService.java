/*
 * Suspending Retrofit calls that change a user's account: profile updates, email change,
 * unlinking, unblocking and profile migration. Three methods send PATCH to one basic_user_person
 * path with different body types. Two methods POST to email_redefinition with different bodies, so
 * the method the caller picks decides the body shape sent. Responses come through the Continuation
 * as Retrofit Responses, with Unit where the body is discarded.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest;
import br.com.velrerix.data.network.model.change_email.ValidateTokenRequest;
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest;
import br.com.velrerix.data.network.model.user.BasicUserPersonRequest;
import br.com.velrerix.data.network.model.user.TokenRequest;
import br.com.velrerix.data.network.model.user.UnlinkUserResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserService {

    /**
     * The id fills the path ahead of the fixed query. For id 42, the URL becomes
     * v1/basic_user_person/42/?format=json&show_pending_alteration=basicuser.
     */
    @Nullable
    @PATCH("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser")
    Object patchUser(
            @Path("id") int id,
            @Body @NotNull BasicUserPersonRequest basicUserPersonRequest,
            @NotNull Continuation<? super Response<BasicUserPerson>> continuation
    );

    /**
     * Overload of patchUser with a long id and a different request type. Java picks between the
     * two by argument types at the call site, and 42L still gives .../42/ in the path.
     */
    @Nullable
    @PATCH("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser")
    Object patchUser(
            @Path("id") long id,
            @Body @NotNull UpdateBasicUserPersonRequest updateBasicUserPersonRequest,
            @NotNull Continuation<? super Response<BasicUserPerson>> continuation
    );

    /**
     * Sends a map as the body, so the request carries only the entries the caller adds. This
     * differs from the typed request objects of the patchUser overloads.
     */
    @Nullable
    @PATCH("v1/basic_user_person/{id}/?format=json&show_pending_alteration=basicuser")
    Object patchUserBasicInfo(
            @Path("id") int id,
            @Body @NotNull HashMap<String, Object> fields,
            @NotNull Continuation<? super Response<BasicUserPerson>> continuation
    );

    /**
     * PATCH with no body; only the id in the path names the user.
     */
    @Nullable
    @PATCH("v1/basic_user/{id}/unlink_member/")
    Object unlinkUser(@Path("id") int id, @NotNull Continuation<? super Response<UnlinkUserResponse>> continuation);

    /**
     * Posts the token request to change_email and returns the resulting BasicUserPerson.
     */
    @Nullable
    @POST("v1/basic_user/change_email/")
    Object validateToken(@NotNull @Body ValidateTokenRequest request, @NotNull Continuation<? super Response<BasicUserPerson>> continuation);

    /**
     * Shares its path with emailRedefinitionToken but sends a ChangeEmailRequest body, and the
     * reply body is discarded.
     */
    @Nullable
    @POST("v1/basic_user/email_redefinition/")
    Object changeEmail(@NotNull @Body ChangeEmailRequest request, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Sends a POST with no body; only the id in the path identifies the profile.
     */
    @Nullable
    @POST("v1/member_profiles/{id}/validate_user_link/")
    Object patchWasUserLinked(@Path("id") int id, @NotNull Continuation<? super Response<Unit>> continuation);

    @Nullable
    @POST("v1/basic_user/unblock/")
    Object unblockUser(@Body @NotNull TokenRequest unblockTokenRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Sends the migration request as a PATCH body with no path id, so the URL does not name the
     * account.
     */
    @Nullable
    @PATCH("v1/basic_user/migrate_facebook_profile/")
    Object migrateAccount(
            @Body @Nullable MigrateAccountRequest migrateAccountRequest,
            @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Posts a MigrateAccountRequest to the same email_redefinition path that changeEmail uses. The
     * server therefore receives different body shapes on one URL, depending on which method is
     * called.
     */
    @Nullable
    @POST("v1/basic_user/email_redefinition/")
    Object emailRedefinitionToken(
            @Body @Nullable MigrateAccountRequest migrateAccountRequest,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
