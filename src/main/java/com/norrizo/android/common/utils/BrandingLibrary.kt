/*
 * Holds process-wide branding and database settings in companion-object fields, so any code can
 * read them through static getters. A caller first runs BrandingLibrary.instance.init with a
 * Context and an IBrandingHelper, and separately sets the database name, version and key. Until
 * then every getter returns null, and databaseVersion returns 0. getKey asks the stored helper for
 * its key on each call rather than keeping a copy.
 */
package com.norrizo.android.common.utils

import android.content.Context

class BrandingLibrary private constructor() {

    /**
     * provide the latest branding related details in various places
     */
    companion object {
        val instance = BrandingLibrary()

        private var context: Context? = null
        private var brandingHelper: IBrandingHelper? = null

        private var databaseName: String? = null

        fun getContext(): Context? {
            return context
        }

        fun getDatabaseName(): String? {
            return databaseName
        }

        fun getBrandingHelper(): IBrandingHelper? {
            return brandingHelper
        }


        fun getKey(): String? {
            return getBrandingHelper()?.getKey()
        }

        /**
         * Only setDatabase changes this value, so it stays 0 until that call.
         */
        var databaseVersion = 0
            private set

        private var databaseKey: String? = null

        fun getDatabaseKey(): String? {
            return databaseKey
        }

        const val BLOCKED: String = "BLOCKED"

        const val BLOCK_ORG_DATA: String = "BLOCK_ORG_DATA"

        fun setDatabaseKey(mDatabaseKey: String) {
            databaseKey = mDatabaseKey
        }

        fun setDatabase(name: String?, version: Int) {
            setDatabaseName(name)
            databaseVersion = version
        }

        fun setDatabaseName(name: String?) {
            BrandingLibrary.databaseName = name
        }
    }

    /**
     * This is an instance method but writes the shared companion fields, so a later call replaces
     * both values for every caller, and passing null clears them.
     */
    fun init(context: Context?, brandingHelper: IBrandingHelper?){
        BrandingLibrary.context = context
        BrandingLibrary.brandingHelper = brandingHelper
    }

}
