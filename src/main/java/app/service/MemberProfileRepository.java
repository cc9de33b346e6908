/*
 * Declares three suspending member-profile calls: read a profile by id, change some of its fields,
 * and send a contestation, each resuming with a Result.
 */
package app.service;

import java.util.HashMap;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.domain.model.member_profile.MemberProfile;
import contestation.Contestation;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MemberProfileRepository {
    /**
     * The member is picked by a String id here, not by an int.
     */
    Object getMemberProfile(String id, Continuation<? super Result<MemberProfile>> continuation);
    /**
     * data holds only the fields to change, by their API names.
     */
    Object updateMemberProfile(String memberId, HashMap<String, Object> data, Continuation<? super Result<Unit>> continuation);
    Object sendContestation(Contestation contestation, Continuation<? super Result<Contestation>> continuation);
}
