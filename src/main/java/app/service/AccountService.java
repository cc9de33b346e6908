/*
 * Mixes calls that return a Flow directly with Kotlin suspend functions, which Java sees as an
 * Object return plus a trailing Continuation. Token validation yields a BasicUserPerson; the other
 * direct-Flow calls emit Unit.
 */
package app.service;

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest;
import br.com.velrerix.common.model.Result;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;

import model.UserPhotoRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AccountService {
    Flow<BasicUserPerson> validateToken(String token);
    Flow<Unit> unlockUser(String token);
    Flow<Unit> changeEmail(String email);
    /**
     * This and unlinkUser suspend and then resume with a Flow, so the caller must first complete
     * the suspension and then collect the Flow it receives.
     */
    Object patchWasUserValidated(int userId, boolean wasUserValidated, Continuation<? super Flow<Unit>> continuation);
    Flow<Unit> migrateAccount(MigrateAccountRequest migrateAccountRequest);
    Object unlinkUser(int userId, Continuation<? super Flow<String>> continuation);
    Object patchUser(int userId, UserPhotoRequest activityRequest, Continuation<? super Result<BasicUserPerson>> continuation);
    /**
     * Takes a boxed Long user id, unlike the int ids used by the patch and unlink calls, and
     * answers a Flow of Result rather than suspending.
     */
    Flow<Result<BasicUserPerson>> updateBasicUser(Long userId, UpdateBasicUserPersonRequest updateBasicUserPersonRequest);
    Flow<Unit> emailRedefinitionToken(MigrateAccountRequest migrateAccountRequest);
}
