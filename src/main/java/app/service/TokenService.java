package app.service;

import kotlin.coroutines.Continuation;

public interface TokenService {
    /**
     * Suspending; takes the refresh token string and resumes the given Continuation.
     */
    Object refreshToken(String refreshToken, Continuation continuation);
}
