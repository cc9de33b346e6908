package app.service;

import cellmaterial.CellMaterialPageMeta;

import kotlin.coroutines.Continuation;

public interface LiveService2 {
    Object getLive(Continuation continuation);
    /**
     * All three suspend; only getLiveCells takes paging metadata.
     */
    Object getLiveCells(CellMaterialPageMeta cellMaterialPageMeta, Continuation continuation);
    Object getLiveHome(Continuation continuation);
}
