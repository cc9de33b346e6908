package app.service;

import report.ReportRequest;

import kotlin.coroutines.Continuation;

public interface ContentSyncService {

    /**
     * Suspending call: returns Object and resumes the Continuation, per Kotlin's suspend
     * convention.
     */
    Object syncContent(ReportRequest reportRequest, Continuation continuation);

}
