package app.service;

import kotlin.coroutines.Continuation;

public interface PrayerRequestService {
    /**
     * Suspending; message, int type and long memberId are passed through as given.
     */
    Object createPrayerRequest(String message, int type, long memberId, Continuation continuation);
}
