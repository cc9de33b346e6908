package br.com.velrerix.domain.model.feeling

/** What wrote a feeling history record: a scheduler (a notification work enqueued) or a notification sent. */
enum class FeelingHistoryFilterType { SCHEDULER, NOTIFICATION }

enum class FeelingHistoryStatus { SUCCESS, LOADING, ERROR }

/** The recurrent (common) notifications, or those of the black list (remember and black list). */
enum class FeelingHistoryType { BLACKLIST, RECURRENT }
