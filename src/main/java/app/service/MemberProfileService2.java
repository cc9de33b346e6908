package app.service;

import java.util.HashMap;

import contestation.Contestation;

import kotlin.coroutines.Continuation;

public interface MemberProfileService2 {
    Object getMemberProfile(String id, Continuation continuation);
    /**
     * data is a raw HashMap, so its keys and values are not type-checked here.
     */
    Object updateMemberProfile(String memberId, HashMap data, Continuation continuation);
    Object submitContestation(Contestation contestation, Continuation continuation);
}
