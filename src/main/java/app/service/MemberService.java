package app.service;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MemberService {
    Object getMember(long memberId, Continuation continuation);
    /**
     * Suspending; the List is raw, so its element type is not checked here.
     */
    Object updateMemberRoles(long memberId, List list, Continuation continuation);
}
