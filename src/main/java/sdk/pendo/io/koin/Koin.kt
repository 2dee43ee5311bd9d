/*
 * Holds the scope, instance, property and extension registries, each built with a reference back
 * to this container, plus a logger that only this class can replace. Loading flattens the module
 * list, registers its definitions in the instance registry, then its scopes, and can then build
 * eager instances. Resolution goes through the scope registry's root scope.
 */
package sdk.pendo.io.koin

import kotlin.reflect.KClass
import sdk.pendo.io.extension.ExtensionRegistry
import sdk.pendo.io.logger.Logger2
import sdk.pendo.io.logger.SimpleLogger
import sdk.pendo.io.module.Module
import sdk.pendo.io.module.flattenModules
import sdk.pendo.io.parameter.Parameters
import sdk.pendo.io.qualifier.Qualifier
import sdk.pendo.io.registry.InstanceRegistry
import sdk.pendo.io.registry.PropertyRegistry
import sdk.pendo.io.registry.ScopeRegistry
import sdk.pendo.io.time.Clock

class Koin {
    val scopeRegistry = ScopeRegistry(this)
    val instanceRegistry = InstanceRegistry(this)
    private val propertyRegistry = PropertyRegistry(this)
    private val extensionRegistry = ExtensionRegistry(this)
    var logger: Logger2 = SimpleLogger()
        private set

    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        // The start is taken in nanoseconds, and dividing the difference by 1E06 yields a Double,
        // so 2,500,000 ns is logged as 2.5.
        val start = Clock.nanoTime()
        instanceRegistry.createAllEagerInstances()
        // Elapsed time in milliseconds
        val duration = (Clock.nanoTime() - start) / 1E06
        logger.debug("Created eager instances in $duration ms")
    }

    /**
     * The parameters are passed as a function rather than a value, and T is left for the caller to
     * infer from the root scope's result.
     */
    fun <T> resolve(
        clazz: KClass<*>,
        qualifier: Qualifier?,
        parameters: (() -> Parameters)?
    ): T = scopeRegistry.rootScope.get(clazz, qualifier, parameters)

    fun loadModules(modules: List<Module>, allowOverride: Boolean, createEagerInstances: Boolean) {
        // The same flattened list feeds both registries, so definitions are loaded before scopes,
        // and eager creation runs only after both are loaded.
        val flatten = modules.flattenModules()
        instanceRegistry.loadModules(flatten, allowOverride)
        scopeRegistry.loadScopes(flatten)
        if (createEagerInstances) {
            createEagerInstances()
        }
    }
}
