package app.image.fetch

/** Coil's mapper: turns the data of a request into the data that Coil fetches. */
typealias Fetcher<T, V> = coil.map.Mapper<T, V>
