package br.com.velrerix.data.data_sources.home.main;

import br.com.velrerix.data.network.model.home.HomeType;

import kotlin.coroutines.Continuation;

public interface HomeDataSource {
    Object getHomeShortcuts(Continuation continuation);
    /**
     * maxShortcuts is a nullable Integer, so a caller may leave the limit unset.
     */
    Object getHomeShortcutsByType(HomeType type, Integer maxShortcuts, Continuation continuation);
}
