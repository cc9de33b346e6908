package app.service;

import java.util.List;

import dashboard.HomeState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import menu.HomeMenuItem;

public interface HomeRepository {
    /**
     * All members suspend; only retrieveHomePro takes an argument, an int count.
     */
    Object retrieveHomePro(int totalLatestPreaches, Continuation<? super Flow<HomeState>> continuation);

    Object retrieveHomeStarter(Continuation<? super Flow<HomeState>> continuation);

    Object getShortcuts(Continuation<? super Flow<List<HomeMenuItem>>> continuation);

}
