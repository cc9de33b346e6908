package app.service;

import kotlin.coroutines.Continuation;

public interface AddressService {
    Object getAddressByZip(String zipCode, Continuation continuation);
    /**
     * Country lists take a page size; the state list takes a country int instead.
     */
    Object getCountryList(int page, int pageSize, Continuation continuation);
    Object getStateList(int page, int country, Continuation continuation);
}
