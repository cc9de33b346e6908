/*
 * Declares one suspending Retrofit GET with no parameters of its own. The only query, limit=0, is
 * fixed in the path, and the paged list arrives through the Continuation.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface NomenclatureService {

    @Nullable
    @GET("v1/nomenclature?limit=0")
    Object getNomenclatures(@NotNull Continuation<? super Response<PagedListResponse<NomenclatureResponse>>> continuation);
}
