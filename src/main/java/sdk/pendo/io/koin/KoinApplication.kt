/*
 * Wraps a single Koin container, and instances are obtained only through create(). modules() loads
 * definitions without building eager instances and returns this for chaining, so eager creation is
 * a separate, later call to createEagerInstances().
 */
package sdk.pendo.io.koin

import sdk.pendo.io.logger.Level
import sdk.pendo.io.module.Module
import sdk.pendo.io.time.Clock

class KoinApplication private constructor() {

    val koin: Koin = Koin()

    private var createdAtStart = true

    fun createEagerInstances() {
        koin.createEagerInstances()
    }

    private fun loadModules(modules: List<Module>) {
        // Eager creation is turned off here. allowOverride receives createdAtStart, which stays
        // true in the code shown.
        koin.loadModules(modules, allowOverride = createdAtStart, createEagerInstances = false)
    }

    fun modules(modules: List<Module>): KoinApplication {
        // The clock is read only when INFO logging is enabled. Otherwise the modules are loaded
        // untimed.
        if (koin.logger.isAt(Level.INFO)) {
            val start = Clock.nanoTime()
            loadModules(modules)
            // Elapsed time in milliseconds
            val duration = (Clock.nanoTime() - start) / 1E06

            // This reads the registry's size after loading, so definitions from earlier modules()
            // calls are counted as well.
            val count = koin.instanceRegistry.size()
            koin.logger.log(Level.INFO, "Started $count definitions in $duration ms")
        } else {
            loadModules(modules)
        }
        return this
    }

    fun modulesArray(vararg modules: Module): KoinApplication = modules(modules.toList())

    companion object {
        fun create(): KoinApplication = KoinApplication()
    }
}
