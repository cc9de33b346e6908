package br.com.velrerix.data.data_sources.location;

import kotlin.coroutines.Continuation;

public interface LocationDataSource {
    Object getStateList(int page, int pageSize, Continuation continuation);
    Object getCountryList(int page, int pageSize, Continuation continuation);
    /**
     * Not paged, unlike the state and country lists, and stateId is a String.
     */
    Object getCities(String stateId, Continuation continuation);
}
