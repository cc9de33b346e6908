package app.di

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.CrashlyticsRegistrar

/**
 * Crashlytics' Firebase components (the manifest names this registrar in place of Crashlytics'
 * own), made when the app first asks for them (the home's crash-report user) rather than when
 * Firebase starts: Crashlytics' start-up work then runs only in the runs that use it.
 */
class OnDemandCrashlyticsRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = CrashlyticsRegistrar().components.map { onDemand(it) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> onDemand(component: Component<T>): Component<*> {
        if (!component.isEagerInDefaultApp && !component.isAlwaysEager) return component
        val interfaces = component.providedInterfaces.toList() as List<Qualified<T>>
        return Component.builder(interfaces.first(), *interfaces.drop(1).toTypedArray())
            .apply { component.name?.let { name(it) } }
            .apply { component.dependencies.forEach { add(it) } }
            .factory(component.factory)
            .build()
    }
}
