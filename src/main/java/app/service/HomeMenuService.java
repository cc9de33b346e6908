/*
 * Synchronous getters. Menu values cover home, more, profile and drawer, while single HomeMenuItem
 * values cover home, more and drawer only.
 */
package app.service;

import br.com.velrerix.domain.model.home.menu.Menu;

import menu.HomeMenuItem;

public interface HomeMenuService {
    HomeMenuItem getMoreMenuItem();

    Menu getHomeMenu();

    HomeMenuItem getHomeMenuItem();

    Menu getMoreMenu();

    Menu getProfileMenu();

    Menu getDrawerMenu();

    HomeMenuItem getDrawerMenuItem();
}
