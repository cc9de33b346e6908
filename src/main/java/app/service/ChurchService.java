package app.service;

import kotlin.coroutines.Continuation;

public interface ChurchService {
    /**
     * All members suspend; only getChurch takes an argument, an int id.
     */
    Object getChurch(int id, Continuation continuation);

    Object getChurchList(Continuation continuation);

    Object getChurchTypes(Continuation continuation);

}
