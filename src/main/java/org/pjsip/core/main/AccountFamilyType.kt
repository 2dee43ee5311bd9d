package org.pjsip.core.main

/**
 * IP family of the SIP transports and accounts: PjSipManager creates the IPv6 transport only for
 * IPV6 support, NetAddressUtil picks the family from the active network's addresses.
 */
enum class AccountFamilyType {
    IPV4,
    IPV6,
    IPV4_AND_IPV6
}
