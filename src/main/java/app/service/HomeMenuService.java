package app.service;

import br.com.velrerix.domain.model.home.menu.Menu;

import home.HomeMenuItem;

/**
 * All members are synchronous getters; none suspend or return a Flow.
 */
public interface HomeMenuService {
    HomeMenuItem getFirstItem();

    Menu getMenu();

    HomeMenuItem getSecondItem();

    Menu getSideMenu();

    Menu getFooterMenu();

    Menu getPrimaryMenu();

    HomeMenuItem getLastItem();
}
