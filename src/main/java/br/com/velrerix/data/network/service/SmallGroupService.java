/*
 * Suspending Retrofit calls for small groups and the user's memberships in them: approved groups,
 * groups not yet applied to, the user's own memberships, joining and leaving. The listing calls
 * page with limit and offset, which are primitives and always sent. disassociateSmallGroup takes
 * the id of a small_group_membership record, not of a group.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupMembershipResponse;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmallGroupService {

    /**
     * permissions goes out under the name has_content_of and is omitted when null, so a null value
     * requests approved groups with no content filter.
     */
    @Nullable
    @GET("v1/small_group/get_approved/")
    Object getSmallGroups(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("has_content_of") @Nullable String permissions,
            @NotNull Continuation<? super Response<PagedListResponse<SmallGroupResponse>>> continuation
    );

    /**
     * The fixed fields query comes before the appended limit and offset. For limit 20 and offset
     * 40, the URL ends with fields=name,description&limit=20&offset=40.
     */
    @Nullable
    @GET("v2/small_group/get_unapplied/?fields=name,description")
    Object getAvailableSmallGroups(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @NotNull Continuation<? super Response<PagedListResponse<SmallGroupResponse>>> continuation
    );

    /**
     * The braces in fields hold a comma, so Retrofit does not read them as a replace block; a
     * single name such as {name} in this query string would be rejected.
     */
    @Nullable
    @GET("v1/small_group_membership/?fields=approved,small_group{name,description}")
    Object getMySmallGroups(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("approved") boolean approved,
            @NotNull Continuation<? super Response<PagedListResponse<SmallGroupMembershipResponse>>> continuation
    );

    /**
     * Uses the same fields query as getMySmallGroups. The joined membership is therefore read with
     * the same SmallGroupMembershipResponse model the list uses.
     */
    @Nullable
    @POST("v1/small_group_membership/?fields=approved,small_group{name,description}")
    Object associateSmallGroup(
            @Body @NotNull AssociateSmallGroupRequest associateSmallGroupRequest,
            @NotNull Continuation<? super Response<SmallGroupMembershipResponse>> continuation
    );

    /**
     * DELETE with no body. Unit discards any response body, so success is read from the Response
     * status alone.
     */
    @Nullable
    @DELETE("v1/small_group_membership/{id}/")
    Object disassociateSmallGroup(
            @Path("id") long smallGroupMembershipId,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
