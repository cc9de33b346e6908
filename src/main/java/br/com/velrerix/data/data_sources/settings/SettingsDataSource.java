package br.com.velrerix.data.data_sources.settings;

import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest;

import kotlin.coroutines.Continuation;

public interface SettingsDataSource {
    Object deleteUserAccount(DeleteAccountPayloadRequest body, Continuation continuation);
    /**
     * Reasons are fetched by an int id, while deleteUserAccount takes only a body.
     */
    Object getDeleteAccountReasons(int id, Continuation continuation);
}
