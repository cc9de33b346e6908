package mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Maps between two models that share their JSON fields (e.g. a response and its entity) by writing
 * one as JSON and reading it as the other.
 */
class JsonEntityMapper<I, O>(private val type: Type) : EntityMapper<I, O> {
    override fun map(input: I): O = Gson().let { it.fromJson(it.toJsonTree(input), type) }
}

inline fun <I, reified O> jsonEntityMapper() = JsonEntityMapper<I, O>(object : TypeToken<O>() {}.type)
