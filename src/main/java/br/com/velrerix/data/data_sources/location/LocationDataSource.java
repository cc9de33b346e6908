package br.com.velrerix.data.data_sources.location;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.cell.location.AddressResponse;
import br.com.velrerix.data.network.model.cell.location.CountryResponse;
import br.com.velrerix.data.network.model.cell.location.StateResponse;

import kotlin.coroutines.Continuation;

public interface LocationDataSource {
    Object getStateList(int page, int pageSize, Continuation<? super PagedListResponse<StateResponse>> continuation);
    Object getCountryList(int page, int pageSize, Continuation<? super PagedListResponse<CountryResponse>> continuation);
    /**
     * Not paged, unlike the state and country lists, and stateId is a String.
     */
    Object getCities(String stateId, Continuation<? super AddressResponse> continuation);
}
