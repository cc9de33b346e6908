package mapper

/**
 * Maps what a repository gives (often a list) to what a screen or cache holds.
 */
interface CellMaterialsUIMapper<I, O> {
    fun map(input: I): O
}
