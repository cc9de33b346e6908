package seriesfilter

/** A filter the user can pick for the preach series search. */
enum class SeriesFilter {
    RECENTLY_PLAYED,
    RECENTLY_ADDED,
    MOST_POPULAR,
    ABSTRACT,
    AUDIO,
    VIDEO,
    TEXT,
    THIS_MONTH,
    THIS_WEEK,
}
