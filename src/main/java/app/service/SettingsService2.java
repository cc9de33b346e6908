package app.service;

import kotlinx.coroutines.flow.Flow;

public interface SettingsService2 {
    Flow observeSettings();
    /**
     * Returns a single setting by long id; observeSettings takes no arguments.
     */
    Flow getSetting(long id);
}
