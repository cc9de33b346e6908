package app.ui.binding

/** A RecyclerView adapter that the "items" binding hands its data to. */
interface BindableAdapter<T> {
    fun setData(data: T)
}
