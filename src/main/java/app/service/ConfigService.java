/*
 * One suspend call that resumes with a Flow of untyped Objects.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ConfigService {
    Object getFeatureFlags(Continuation<? super Flow<Object>> continuation);
}
