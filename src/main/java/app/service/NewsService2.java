package app.service;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface NewsService2 {
    Flow getNewsByCategory(int categoryId);
    /**
     * categoryId is a boxed Long, so null can be passed; text and timestamp are required.
     */
    Object getNews(String text, long timestamp, Long categoryId, Continuation continuation);
    Object getNewsCategories(Continuation continuation);
}
