/*
 * Offers suspend Retrofit lookups for country and state lists and for turning a CEP into an
 * address.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.cell.location.AddressResponse;
import br.com.velrerix.data.network.model.cell.location.CountryResponse;
import br.com.velrerix.data.network.model.cell.location.StateResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LocationService {

    /**
     * limit and offset are primitive ints and always sent; with limit 50, offset 0 reads the first
     * page and offset 50 the second.
     */
    @GET("v1/country/")
    @Nullable
    Object getCountryList(@Query("limit") int limit, @Query("offset") int offset, @NotNull Continuation<? super Response<PagedListResponse<CountryResponse>>> continuation);

    @GET("v1/state/")
    @Nullable
    Object getStateList(@Query("limit") int limit, @Query("offset") int offset, @NotNull Continuation<? super Response<PagedListResponse<StateResponse>>> continuation);

    /**
     * cep is a path segment without encoded set, so Retrofit escapes any reserved characters in
     * it.
     */
    @GET("v1/location/from_cep/{cep}/")
    @Nullable
    Object getAddressInfoFromCep(@Path("cep") @NotNull String cep, @NotNull Continuation<? super Response<AddressResponse>> continuation);
}
