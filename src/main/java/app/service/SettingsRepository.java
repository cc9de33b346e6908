package app.service;

import android.content.Context;

import java.util.List;

import account.DeleteAccountPayload;
import account.DeleteReason;

import br.com.velrerix.data.repository.SettingsMenuItemEntity;
import br.com.velrerix.models.Message;

import kotlinx.coroutines.flow.Flow;

import paging.Page;

public interface SettingsRepository {
    /**
     * getSettingsMenu is synchronous and needs an Android Context; the other members return Flows.
     */
    List<SettingsMenuItemEntity> getSettingsMenu(Context context);
    Flow<Page<DeleteReason>> getDeleteAccountReasons(int group);
    Flow<Message> deleteUserAccount(DeleteAccountPayload deleteAccountPayload);
}
