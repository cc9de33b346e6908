/*
 * Two suspend functions with raw Continuations: one looks up by NomenclatureType, the other takes
 * no arguments.
 */
package app.service;

import br.com.velrerix.domain.model.nomeclature.NomenclatureType;

import kotlin.coroutines.Continuation;

public interface NomenclatureService2 {
    Object getNomenclature(NomenclatureType nomenclatureType, Continuation continuation);
    Object getNomenclatureTypes(Continuation continuation);
}
