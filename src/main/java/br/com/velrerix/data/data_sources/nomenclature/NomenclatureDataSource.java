package br.com.velrerix.data.data_sources.nomenclature;

import kotlin.coroutines.Continuation;

public interface NomenclatureDataSource {
    /**
     * Suspending call that returns the nomenclatures or the coroutine suspension marker.
     */
    Object getNomenclatures(Continuation continuation);
}
