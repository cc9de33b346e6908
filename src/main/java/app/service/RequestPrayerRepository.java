package app.service;

import br.com.velrerix.common.model.Result;

import prayer.PrayerRequest;

import kotlin.coroutines.Continuation;

public interface RequestPrayerRepository {
    /**
     * Suspending; takes one PrayerRequest and resumes the Continuation when done.
     */
    Object requestPrayer(PrayerRequest searchQuery, Continuation<? super Result<Boolean>> continuation);
}
