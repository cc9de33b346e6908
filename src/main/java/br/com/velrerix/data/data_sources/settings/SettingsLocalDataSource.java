/*
 * Returns the settings menu entries synchronously; callers must supply an Android Context.
 */
package br.com.velrerix.data.data_sources.settings;

import android.content.Context;

import br.com.velrerix.data.network.model.settings.SettingsMenuItemResponse;

import java.util.List;

public interface SettingsLocalDataSource {
    List<SettingsMenuItemResponse> getSettingsMenu(Context context);
}
