/*
 * Declares coroutine-shaped user account calls whose results arrive through the Continuation. Five
 * of them complete with Unit. updateBasicUserInfo, both patchUser overloads and validateToken
 * yield a BasicUserPerson.
 */
package br.com.velrerix.data.data_sources.user;

import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest;
import br.com.velrerix.data.network.model.change_email.ValidateTokenRequest;
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest;
import br.com.velrerix.data.network.model.user.BasicUserPersonBasicInfoRequest;
import br.com.velrerix.data.network.model.user.BasicUserPersonRequest;
import br.com.velrerix.data.network.model.user.UnlinkUserResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserDataSource {
    Object patchWasUserValidated(int id, boolean wasUserValidated, Continuation<? super Unit> continuation);
    Object updateBasicUserInfo(int id, BasicUserPersonBasicInfoRequest body, Continuation<? super BasicUserPerson> continuation);
    Object unblockUser(String token, Continuation<? super Unit> continuation);
    Object unlinkUser(int id, Continuation<? super UnlinkUserResponse> continuation);
    /**
     * patchUser is overloaded, and Java picks the overload from the static types of both
     * arguments. For example, an int id with an UpdateBasicUserPersonRequest widens the id to long
     * and selects the second overload, while a BasicUserPersonRequest body only fits this one.
     */
    Object patchUser(int id, BasicUserPersonRequest body, Continuation<? super BasicUserPerson> continuation);
    Object patchUser(long id, UpdateBasicUserPersonRequest body, Continuation<? super BasicUserPerson> continuation);
    Object changeEmail(ChangeEmailRequest body, Continuation<? super Unit> continuation);
    Object validateToken(ValidateTokenRequest body, Continuation<? super BasicUserPerson> continuation);
    /**
     * emailRedefinitionToken and migrateAccount take the same MigrateAccountRequest and both
     * complete with Unit, so their signatures alone do not tell them apart.
     */
    Object emailRedefinitionToken(MigrateAccountRequest body, Continuation<? super Unit> continuation);
    Object migrateAccount(MigrateAccountRequest body, Continuation<? super Unit> continuation);
}
