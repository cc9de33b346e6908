package br.com.velrerix.data.data_sources.news;

import kotlin.coroutines.Continuation;

public interface NewsDataSource {
    Object getNewsCategories(Continuation continuation);
    Object getNews(
            String category,
            long since,
            Long order_posted_date,
            Continuation continuation
    );
    Object getNewsDetail(int id, Continuation continuation);
}
