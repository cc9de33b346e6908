package app.service;

import br.com.velrerix.common.model.Result;

import entity.Address;

import kotlin.coroutines.Continuation;

import paging.Page;

public interface AddressService {
    Object getAddressFromCep(String cep, Continuation<? super Result<Address>> continuation);
    /**
     * Country and state lists both take a page size (limit) and an offset.
     */
    Object getCountryList(int limit, int offset, Continuation<? super Result<Page<Object>>> continuation);
    Object getStateList(int limit, int offset, Continuation<? super Result<Page<Object>>> continuation);
}
