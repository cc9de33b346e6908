package domain

/**
 * The church's news: categories, pages of news and one news item.
 */
typealias NewsService = app.service.NewsRepository
