package app.service;

import profile.ProfileRequest;

import kotlin.coroutines.Continuation;

public interface ProfileService {
    /**
     * Suspending calls; updateProfile takes the whole request, getProfile takes no arguments.
     */
    Object updateProfile(ProfileRequest profileRequest, Continuation continuation);

    Object getProfile(Continuation continuation);

}
