package app.service;

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;

import activity.ActivityRequest;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Mixes Flow-returning and suspending members; the suspending ones take a trailing Continuation
 * and return Object. Ids vary: int for accounts, long for users.
 */
public interface AccountService {
    Flow checkDocument(String document);
    Flow checkEmail(String email);
    Flow getAccountByEmail(String email);
    Object getAccounts(int page, boolean refresh, Continuation continuation);
    Flow migrateAccount(MigrateAccountRequest migrateAccountRequest);
    Object unlinkUser(int userId, Continuation continuation);
    Object updateAccount(int id, ActivityRequest activityRequest, Continuation continuation);
    Flow updateBasicUser(long userId, UpdateBasicUserPersonRequest updateBasicUserPersonRequest);
    Flow validateMigration(MigrateAccountRequest migrateAccountRequest);
}
