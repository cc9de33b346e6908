/*
 * Declares coroutine-shaped account-deletion calls. Listing reasons yields a page of
 * DeleteAccountReasonResponse, and the deletion itself yields a Message from the models package
 * rather than Unit.
 */
package br.com.velrerix.data.data_sources.settings;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest;
import br.com.velrerix.data.network.model.settings.DeleteAccountReasonResponse;
import br.com.velrerix.models.Message;

import kotlin.coroutines.Continuation;

public interface SettingsDataSource {
    Object deleteUserAccount(DeleteAccountPayloadRequest body, Continuation<? super Message> continuation);
    /**
     * Reasons are fetched by the user's group, while deleteUserAccount takes only a body.
     */
    Object getDeleteAccountReasons(int group, Continuation<? super PagedListResponse<DeleteAccountReasonResponse>> continuation);
}
