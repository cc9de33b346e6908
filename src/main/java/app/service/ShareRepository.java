/*
 * One suspend call that posts a NotificationRequest and resumes with a Result wrapping
 * ShareContent.
 */
package app.service;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.domain.model.share.ShareContent;
import notification.NotificationRequest;

import kotlin.coroutines.Continuation;

public interface ShareRepository {
    Object postShare(NotificationRequest request, Continuation<? super Result<ShareContent>> continuation);
}
