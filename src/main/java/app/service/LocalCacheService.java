package app.service;

import android.content.Context;

import java.util.List;

import account.DeleteAccountPayload;

import kotlinx.coroutines.flow.Flow;

public interface LocalCacheService {
    /**
     * loadCache is synchronous and needs an Android Context; the other members return Flows.
     */
    List loadCache(Context context);
    Flow observeCache(int id);
    Flow clearCache(DeleteAccountPayload deleteAccountPayload);
}
