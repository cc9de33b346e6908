/*
 * Declares coroutine-shaped lookups for states, countries and an address by cep. The state and
 * country calls take primitive int limit and offset, so neither can be null, and each yields a
 * PagedListResponse page.
 */
package br.com.velrerix.data.data_sources.location;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.cell.location.AddressResponse;
import br.com.velrerix.data.network.model.cell.location.CountryResponse;
import br.com.velrerix.data.network.model.cell.location.StateResponse;

import kotlin.coroutines.Continuation;

public interface LocationDataSource {
    Object getStateList(int limit, int offset, Continuation<? super PagedListResponse<StateResponse>> continuation);
    Object getCountryList(int limit, int offset, Continuation<? super PagedListResponse<CountryResponse>> continuation);
    /**
     * Not paged, unlike the state and country lists.
     */
    Object getAddressFromCep(String cep, Continuation<? super AddressResponse> continuation);
}
