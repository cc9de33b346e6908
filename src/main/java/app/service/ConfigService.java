package app.service;

import kotlin.coroutines.Continuation;

public interface ConfigService {
    /**
     * Suspending; takes no arguments other than the Continuation.
     */
    Object getConfig(Continuation continuation);
}
