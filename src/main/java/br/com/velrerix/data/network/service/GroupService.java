/*
 * Declares Retrofit suspend endpoints for groups: a tertiary group by id in two response models,
 * subgroups by code, a searchable list of tertiary groups, and a starter plan's status.
 * getOldWelleLixBy and getWelleLixBy request the same path, so callers choose the model by
 * choosing the method.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.subgroup.SubgroupResponse;
import br.com.velrerix.data.network.model.wellelix.PlanResponse;
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse;
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse;
import br.com.velrerix.models.WelleLix;

import kotlin.Deprecated;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupService {
    /**
     * Same path as getWelleLixBy, but maps the body into the older WelleLix model.
     */
    @Deprecated(message = "Usando nova classe de repositório")
    @GET("v2/tertiary_group/{id}/")
    @Nullable
    Object getOldWelleLixBy(@Path("id") @Nullable Long id, @NotNull Continuation<? super Response<WelleLix>> continuation);

    /**
     * Looks a subgroup up by code through a paged list. A null code drops the query, so the list
     * is then not filtered by code.
     */
    @GET("v2/subgroup/")
    @Nullable
    Object getSubgroupByCode(@Query("code") @Nullable String subgroupCode, @NotNull Continuation<? super Response<PagedListResponse<SubgroupResponse>>> continuation);

    /**
     * Returns WelleLixResponse for the same path as getOldWelleLixBy. The id is a primitive long,
     * so it is always present.
     */
    @GET("v2/tertiary_group/{id}/")
    @Nullable
    Object getWelleLixBy(@Path("id") long id, @NotNull Continuation<? super Response<WelleLixResponse>> continuation);

    /**
     * Returns up to 100 results per page with hidden groups excluded, so offset moves in steps of
     * 100. A null search leaves q out of the URL.
     */
    @GET("v2/tertiary_group/select_list/?limit=100&exclude_hidden=true")
    @Nullable
    Object getTertiaryGroupsSearch(@Query("q") @Nullable String search, @Query("subgroup") int subgroup, @Query("offset") long offset, @NotNull Continuation<? super Response<PagedListResponse<WelleLixSearchResponse>>> continuation);

    /**
     * Reads a starter plan's status by plan id as a PlanResponse.
     */
    @GET("v1/starter_plan/{id}/status/")
    @Nullable
    Object getWelleLixPlanStatus(@Path("id") long planId, @NotNull Continuation<? super Response<PlanResponse>> continuation);
}
