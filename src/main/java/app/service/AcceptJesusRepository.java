/*
 * A single suspend call that sends a ReportRequest and resumes with a Result of Boolean.
 */
package app.service;

import br.com.velrerix.common.model.Result;

import model.ReportRequest;

import kotlin.coroutines.Continuation;

public interface AcceptJesusRepository {

    Object sendAcceptJesus(ReportRequest reportRequest, Continuation<? super Result<Boolean>> continuation);

}
