package com.sydera.myids.coreapplication.cache

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity

object UserCache {
    private var cachedUser: Identity? = null
    /**
     * -1 marks "no identity cached" and is restored by clearUser, so it stays distinct from null
     * and valid ids.
     */
    private var cachedId: Long? = -1

    /**
     * Loads the current identity selected in the global settings.
     */
    private fun loadUser() {
        val remoteConfig = MyIDsApplication.getRemoteConfig() ?: return
        val globalSettings = remoteConfig.globalSettings

        // Assigned before the id check, so cachedUser is non-null even with no settings or no
        // selection, and getUser will not reload.
        cachedUser = Identity() // Default identity

        if (globalSettings != null) {
            val currentIdentityId = globalSettings.currentIdentity
            // Ids of 0 or below mean no selection, and cachedId keeps its previous value.
            if (currentIdentityId > 0) {
                cachedUser?.get(currentIdentityId)
                cachedId = cachedUser?._id
            }
        }
    }


    // Synchronized: loadUser publishes the new Identity before it is read from the database.
    @Synchronized
    fun getUser(): Identity {
        if (cachedUser == null) {
            loadUser()
        }
        return cachedUser ?: Identity()
    }

    // Callers name the cached identity in several ways; each answers getUser().
    val user: Identity
        @JvmName("userValue") get() = getUser()

    fun user(): Identity = getUser()

    fun getUserSettings(): Identity = getUser()

    fun getIdentity(): Identity = getUser()

    fun getUserCache(): Identity = getUser()

    fun getCurrentIdentity(): Identity = getUser()

    fun getInstance(): Identity = getUser()

    fun get(): Identity = getUser()

    val instance: UserCache get() = this

    /**
     * Retrieve cached identity ID.
     */
    fun getCachedId(): Long? = cachedId

    /**
     * Retrieve user's identifier.
     */
    fun getUserName(): String? = cachedUser?.number

    /**
     * Clears cached user data.
     */
    @Synchronized
    fun clearUser() {
        cachedUser = null
        cachedId = -1
    }

    /**
     * Sets a new cached identity ID.
     */
    fun setCachedId(id: Long) {
        cachedId = id
    }

    val userProfile: Identity
        @JvmName("userProfileValue") get() = getUser()

    /** The row id of the cached identity. */
    val _id: Long
        get() = getUser()._id

    val userId: Long
        get() = getUser()._id

    val userName: String?
        @JvmName("userNameValue") get() = getUserName()

    fun currentUser(): Identity = getUser()
    /**
     * Whether the user may not open the subscription features (My Schedule, Block Numbers): the
     * current identity or the whole account is suspended.
     */
    fun isRestrictedUser(): Boolean =
        getUser().getOrbicSuspended() ||
            MyIDsApplication.getRemoteConfig()?.globalSettings?.isAccountSuspended() == true

    val userInfo: Identity
        @JvmName("userInfoValue") get() = getUser()

    /** Caches the given identity as the current user. */
    @Synchronized
    fun setUser(identity: Identity) {
        cachedUser = identity
        cachedId = identity._id
    }
}
