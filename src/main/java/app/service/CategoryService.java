package app.service;

import kotlin.coroutines.Continuation;

public interface CategoryService {
    /**
     * Suspending call with no arguments besides the Continuation.
     */
    Object getCategories(Continuation continuation);
}
