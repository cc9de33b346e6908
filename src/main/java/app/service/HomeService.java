/*
 * Only saveMenuOrder suspends, taking a raw List and Continuation. getVersion and clearHome are
 * plain synchronous calls, and the rest return raw Flows, two of them narrowed by a MenuFilter.
 */
package app.service;

import java.util.List;

import menu.MenuFilter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface HomeService {
    int getVersion();
    Object saveMenuOrder(List list, Continuation continuation);
    Flow observeFilteredMenu(MenuFilter menuFilter);
    Flow observeHome();
    Flow observeHomeItems();
    Flow observeMenu();
    Flow observeMenuItems(MenuFilter menuFilter);

    void clearHome();
}
