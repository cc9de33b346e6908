package app.service;

import notification.NotificationRequest;

import kotlin.coroutines.Continuation;

public interface NotificationService {
    /**
     * Suspending; takes a single NotificationRequest and a Continuation.
     */
    Object sendNotification(NotificationRequest request, Continuation continuation);
}
