/*
 * Keeps translation strings in a map from language to key to an entry holding a default and a
 * local value. Writers create missing maps and entries through findEntry. Readers pass
 * createMissing false, so a lookup adds nothing and returns null for an unknown language or key.
 */
package com.sydera.myids.model

class TranslationStore {
    private val entries = HashMap<String, HashMap<String, TranslationEntry>>()

    private inner class TranslationEntry {
        private var defaultValue: String? = null
        private var localValue: String? = null

        constructor() {}

        constructor(defaultValue: String?, localValue: String?) {
            this.defaultValue = defaultValue
            this.localValue = localValue
        }

        constructor(e: TranslationEntry) {
            this.defaultValue = e.defaultValue
            this.localValue = e.localValue
        }

        fun getLocalValue(): String? {
            return localValue
        }

        fun getDefaultValue(): String? {
            return defaultValue
        }

        fun setLocalValue(localValue: String?) {
            this.localValue = localValue
        }

        fun setDefaultValue(defaultValue: String?) {
            this.defaultValue = defaultValue
        }
    }

    // Looks up the entry for language and key, creating the missing maps and entry when createMissing is set.
    private fun findEntry(language: String, key: String, createMissing: Boolean): TranslationEntry? {
        val langHash: HashMap<String, TranslationEntry> = if (entries.containsKey(language)) {
            entries.get(language)!!
        } else if (createMissing) {
            val entryHash = HashMap<String, TranslationEntry>()
            entries[language] = entryHash
            entryHash
        } else {
            return null
        }
        if (langHash.containsKey(key))
            return langHash.get(key)
        if (createMissing == false) return null
        val te = TranslationEntry()
        langHash[key] = te
        return te
    }

    fun putLocalValue(language: String, key: String, localValue: String?) {
        val te = findEntry(language, key, true)
        // With createMissing true, findEntry always returns an entry, so the write always happens.
        // Putting a local value first leaves the default null until putDefaultValue runs.
        te?.setLocalValue(localValue)
    }

    fun putDefaultValue(language: String, key: String, defaultValue: String?) {
        val te = findEntry(language, key, true)
        te?.setDefaultValue(defaultValue)
    }

    /**
     * Counts languages, not keys, so two keys stored under one language give 1.
     */
    fun getEntryCount(): Int {
        return entries.size
    }

    fun getLanguages(): Set<String> {
        // Returns the map's live key view, so languages added later also appear in a set obtained
        // earlier.
        return entries.keys
    }

    fun getLocalValue(language: String, key: String): String? {
        // Null means either that no entry exists or that its local value was never set, and
        // callers cannot tell these apart.
        val te = findEntry(language, key, false) ?: return null
        return te.getLocalValue()
    }

    fun getDefaultValue(language: String, key: String): String? {
        val te = findEntry(language, key, false) ?: return null
        return te.getDefaultValue()
    }

}
