package br.com.velrerix.data.data_sources.home.main;

import br.com.velrerix.data.network.model.home.HomeResponse;
import br.com.velrerix.data.network.model.home.HomeType;
import br.com.velrerix.data.network.model.home.menu.MenuItemResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HomeDataSource {
    Object getHomeShortcuts(Continuation<? super List<MenuItemResponse>> continuation);
    /**
     * totalLatestPreaches is a nullable Integer, so a caller may leave it unset.
     */
    Object getHome(HomeType type, Integer totalLatestPreaches, Continuation<? super HomeResponse> continuation);
}
