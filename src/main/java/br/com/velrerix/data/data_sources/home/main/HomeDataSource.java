package br.com.velrerix.data.data_sources.home.main;

import br.com.velrerix.data.network.model.home.HomeResponse;
import br.com.velrerix.data.network.model.home.HomeType;
import br.com.velrerix.data.network.model.home.menu.MenuItemResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HomeDataSource {
    Object getHomeShortcuts(Continuation<? super List<MenuItemResponse>> continuation);
    /**
     * maxShortcuts is a nullable Integer, so a caller may leave the limit unset.
     */
    Object getHomeShortcutsByType(HomeType type, Integer maxShortcuts, Continuation<? super HomeResponse> continuation);
}
