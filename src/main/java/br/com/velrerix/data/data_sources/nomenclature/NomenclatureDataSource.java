/*
 * Declares one argument-free coroutine-shaped call whose Continuation receives a PagedListResponse
 * of NomenclatureResponse items.
 */
package br.com.velrerix.data.data_sources.nomenclature;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.nomenclature.NomenclatureResponse;

import kotlin.coroutines.Continuation;

public interface NomenclatureDataSource {
    Object getNomenclatures(Continuation<? super PagedListResponse<NomenclatureResponse>> continuation);
}
