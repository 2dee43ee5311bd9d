package com.sydera.myids.model

import com.sydera.myids.util.TypeUtils

/**
 * Holds one handler per stored setting key. Every value arrives as a string and is converted per
 * key before its setter is called.
 */
class GlobalSettings {

    /**
     * Null until initHandlers runs. Each call replaces it with a fresh map, so handlers from an
     * earlier call are dropped.
     */
    private var cacheByKey: HashMap<String, Callback>? = null

    private val presetKey: String

    private val presetName: String

    private val presetLabel: String

    private val presetTag: String

    private val presetText: String

    private val presetValue: String

    /**
     * The value is nullable because string settings pass null straight through. Flag and number
     * handlers apply !! and throw on null.
     */
    private interface Callback {
        fun accept(value: String?)
    }

    // Maps each setting key to the setter that applies its stored string value.
    fun initHandlers() {
        val hashMap = HashMap<String, Callback>()
        // The field points at the map before any entry is put, so anything reading cacheByKey
        // while this method runs sees a partly filled map.
        cacheByKey = hashMap

        // HashMap lookups are exact and case-sensitive. Keys here mix snake_case, camelCase
        // ("isAccountNotActive") and a hyphen ("pending-events"), so each must be matched as
        // written. Putting the same key twice keeps only the later handler.
        hashMap["configured"] = object : Callback {
            override fun accept(value: String?) {
                // value!! throws NullPointerException for a null value. Every handler that
                // converts through TypeUtils has this rule.
                val configured = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setConfigured(configured)
            }
        }

        hashMap["apply_charges"] = object : Callback {
            override fun accept(value: String?) {
                val applyCharges = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setApplyCharges(applyCharges)
            }
        }

        hashMap["can_create_identities"] = object : Callback {
            override fun accept(value: String?) {
                val canCreateIdentities = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setCanCreateIdentities(canCreateIdentities)
            }
        }

        // String settings hand the value over unchanged, including null.
        hashMap["company_logo_file"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCompanyLogoFile(value)
            }
        }

        hashMap["company_title"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCompanyTitle(value)
            }
        }

        hashMap["currency_local"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCurrencyLocal(value)
            }
        }

        hashMap["default_ip"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDefaultIp(value)
            }
        }

        hashMap["default_org_id"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDefaultOrgId(value)
            }
        }

        hashMap["enable_tdm_overlay"] = object : Callback {
            override fun accept(value: String?) {
                val enableTdmOverlay = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableTdmOverlay2(enableTdmOverlay)
            }
        }

        hashMap["max_number_of_identities"] = object : Callback {
            override fun accept(value: String?) {
                // -1 is the default passed to the parser. A stored "-1" gives the same number, so
                // the setter cannot tell the two apart from its argument.
                val maxNumberOfIdentities = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setMaxNumberOfIdentities(maxNumberOfIdentities)
            }
        }

        hashMap["product_logo_file"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setProductLogoFile(value)
            }
        }

        hashMap["product_title"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setProductTitle(value)
            }
        }

        hashMap["report_data_usage"] = object : Callback {
            override fun accept(value: String?) {
                val reportDataUsage = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setReportDataUsage(reportDataUsage)
            }
        }

        hashMap["theme_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setThemeColor(value)
            }
        }

        hashMap["current_identity"] = object : Callback {
            override fun accept(value: String?) {
                // The identity is read as a Long, unlike the Int fields such as profile_image
                // below.
                val currentIdentity = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setCurrentIdentity(currentIdentity)
            }
        }

        hashMap["profile_image"] = object : Callback {
            override fun accept(value: String?) {
                val profileImage = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setProfileImage(profileImage)
            }
        }

        hashMap["screen_lock_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setScreenLockPassword(value)
            }
        }

        hashMap["password_screen_lock"] = object : Callback {
            override fun accept(value: String?) {
                val passwordScreenLock = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setPasswordScreenLock2(passwordScreenLock)
            }
        }

        hashMap["password_hint"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setPasswordHint2(value)
            }
        }

        hashMap["sync_data_via"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSyncDataVia(value)
            }
        }

        hashMap["sync_frequency"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSyncFrequency(value)
            }
        }

        hashMap["sip_username"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipUsername2(value)
            }
        }

        hashMap["sip_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipPassword2(value)
            }
        }

        hashMap["email_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEmailPassword2(value)
            }
        }

        hashMap["myid_token"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setMyidToken2(value)
            }
        }

        hashMap["sms_capable"] = object : Callback {
            override fun accept(value: String?) {
                val smsCapable = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setSmsCapable2(smsCapable)
            }
        }

        hashMap["sip_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setSipAddress(value)
            }
        }

        hashMap["data_channel"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDataChannel(value)
            }
        }

        hashMap["sip_registration_interval"] = object : Callback {
            override fun accept(value: String?) {
                val sipRegistrationInterval = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setSipRegistrationInterval2(sipRegistrationInterval)
            }
        }

        // This key has its own setter, separate from wifi_only_enabled further down. The two keys
        // are not merged.
        hashMap["wifi_only"] = object : Callback {
            override fun accept(value: String?) {
                val wifiOnly = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setWifiOnly(wifiOnly)
            }
        }

        hashMap["data_reporting"] = object : Callback {
            override fun accept(value: String?) {
                val dataReporting = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setDataReporting(dataReporting)
            }
        }

        hashMap["data_reporting_interval"] = object : Callback {
            override fun accept(value: String?) {
                val dataReportingInterval = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setDataReportingInterval(dataReportingInterval)
            }
        }

        hashMap["data_reporting_threshold"] = object : Callback {
            override fun accept(value: String?) {
                val dataReportingThreshold = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setDataReportingThreshold(dataReportingThreshold)
            }
        }

        hashMap["data_rx"] = object : Callback {
            override fun accept(value: String?) {
                // Traffic counters are Long, so totals above the Int limit of 2,147,483,647 still
                // fit. For example, 3,000,000,000 bytes fits.
                val dataRx = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setDataRx(dataRx)
            }
        }

        hashMap["data_tx"] = object : Callback {
            override fun accept(value: String?) {
                val dataTx = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setDataTx(dataTx)
            }
        }

        hashMap["call_with_minutes"] = object : Callback {
            override fun accept(value: String?) {
                val callWithMinutes = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setCallWithMinutes(callWithMinutes)
            }
        }

        hashMap["crash_report"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCrashReport(value)
            }
        }

        hashMap["secure_sip"] = object : Callback {
            override fun accept(value: String?) {
                val secureSip = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setSecureSip(secureSip)
            }
        }

        hashMap["secure_http"] = object : Callback {
            override fun accept(value: String?) {
                val secureHttp = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setSecureHttp(secureHttp)
            }
        }

        hashMap["auth_required"] = object : Callback {
            override fun accept(value: String?) {
                val authRequired = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setAuthRequired(authRequired)
            }
        }

        hashMap["primary_line"] = object : Callback {
            override fun accept(value: String?) {
                val primaryLine = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setPrimaryLine(primaryLine)
            }
        }

        hashMap["native_sms_allowed"] = object : Callback {
            override fun accept(value: String?) {
                val nativeSmsAllowed = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setNativeSmsAllowed2(nativeSmsAllowed)
            }
        }

        hashMap["use_adk_identities"] = object : Callback {
            override fun accept(value: String?) {
                val useAdkIdentities = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setUseAdkIdentities(useAdkIdentities)
            }
        }

        hashMap["photo_uri"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.persistPhotoUri(value)
            }
        }

        hashMap["email"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEmail(value)
            }
        }

        hashMap["eap_username"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEapUsername(value)
            }
        }

        hashMap["eap_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setEapPassword(value)
            }
        }

        hashMap["user_name"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserName(value)
            }
        }

        hashMap["user_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddress(value)
            }
        }

        hashMap["user_address_2"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddress2(value)
            }
        }

        hashMap["user_address_city"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressCity(value)
            }
        }

        hashMap["user_address_state"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressState(value)
            }
        }

        hashMap["user_address_zip"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressZip(value)
            }
        }

        hashMap["user_address_country"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setUserAddressCountry(value)
            }
        }

        hashMap["is_ringtone_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val ringtoneEnabled = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setRingtoneEnabled(ringtoneEnabled)
            }
        }

        hashMap["sms_reporting"] = object : Callback {
            override fun accept(value: String?) {
                val smsReporting = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setSmsReporting(smsReporting)
            }
        }

        hashMap["text_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setTextColor(value)
            }
        }

        hashMap["operator_icon"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveOperatorIcon(value)
            }
        }

        hashMap["base64_operator_icon"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setBase64OperatorIcon(value)
            }
        }

        hashMap["about_us_image"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAboutUsImage2(value)
            }
        }

        hashMap["customer_care_phone"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCustomerCarePhone(value)
            }
        }

        hashMap["customer_care_email"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCustomerCareEmail(value)
            }
        }

        hashMap["device_level_contact_name"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setDeviceLevelContactName(value)
            }
        }

        hashMap["about_us_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAboutUsColor2(value)
            }
        }

        hashMap["branded"] = object : Callback {
            override fun accept(value: String?) {
                val branded = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setBranded2(branded)
            }
        }

        hashMap["enable_gcm"] = object : Callback {
            override fun accept(value: String?) {
                val enableGcm = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableGcm2(enableGcm)
            }
        }

        hashMap["enable_vvm"] = object : Callback {
            override fun accept(value: String?) {
                val enableVvm = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setEnableVvm2(enableVvm)
            }
        }

        hashMap["managed"] = object : Callback {
            override fun accept(value: String?) {
                val managed = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setManaged(managed)
            }
        }

        hashMap["multi_call"] = object : Callback {
            override fun accept(value: String?) {
                val multiCall = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setMultiCall2(multiCall)
            }
        }

        hashMap["facebook_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setFacebookLink2(value)
            }
        }

        hashMap["linkedin_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setLinkedinLink(value)
            }
        }

        hashMap["youtube_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveYoutubeLink(value)
            }
        }

        hashMap["twitter_link"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setTwitterLink(value)
            }
        }

        hashMap["dialer_color"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveDialerColor(value)
            }
        }

        hashMap["faqs"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setFaqs2(value)
            }
        }

        hashMap["overlay_back_feature"] = object : Callback {
            override fun accept(value: String?) {
                val overlayBackFeature = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.saveOverlayBackFeature(overlayBackFeature)
            }
        }

        hashMap["overlay_position"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setOverlayPosition2(value)
            }
        }

        hashMap["import_fixup"] = object : Callback {
            override fun accept(value: String?) {
                // Parsed as an Int with -1 as the default, the same as the other Int settings.
                val importFixup = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setImportFixup(importFixup)
            }
        }

        hashMap["tdm_sms_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val tdmSmsEnabled = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setTdmSmsEnabled(tdmSmsEnabled)
            }
        }

        hashMap["call_alert_position"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setCallAlertPosition(value)
            }
        }

        hashMap["vvm_status"] = object : Callback {
            override fun accept(value: String?) {
                val vvmStatus = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setVvmStatus(vvmStatus)
            }
        }

        hashMap["adk_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveAdkAddress(value)
            }
        }

        hashMap["elk_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddress2(value)
            }
        }

        hashMap["elk_address_user"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddressUser2(value)
            }
        }

        hashMap["elk_address_pwd"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setElkAddressPwd2(value)
            }
        }

        hashMap["auth_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAuthAddress(value)
            }
        }

        hashMap["stun_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setStunAddress(value)
            }
        }

        hashMap["version_code"] = object : Callback {
            override fun accept(value: String?) {
                val versionCode = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setVersionCode(versionCode)
            }
        }

        hashMap["bytes_shutdown_rx"] = object : Callback {
            override fun accept(value: String?) {
                // Shutdown byte counts are Long, matching data_rx and data_tx.
                val bytesShutdownRx = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBytesShutdownRx2(bytesShutdownRx)
            }
        }

        hashMap["bytes_shutdown_tx"] = object : Callback {
            override fun accept(value: String?) {
                val bytesShutdownTx = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBytesShutdownTx2(bytesShutdownTx)
            }
        }

        hashMap["access_code"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAccessCode2(value)
            }
        }

        hashMap["show_toast_while_onboarding"] = object : Callback {
            override fun accept(value: String?) {
                val showToastWhileOnboarding = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setShowToastWhileOnboarding(showToastWhileOnboarding)
            }
        }

        hashMap["max_number_of_identities_notified"] = object : Callback {
            override fun accept(value: String?) {
                val maxNumberOfIdentitiesNotified = TypeUtils.Instance.parseIntOrDefault(value!!, -1)
                this@GlobalSettings.setMaxNumberOfIdentitiesNotified(maxNumberOfIdentitiesNotified)
            }
        }

        hashMap["view_missed_calls"] = object : Callback {
            override fun accept(value: String?) {
                val viewMissedCalls = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setViewMissedCalls(viewMissedCalls)
            }
        }

        hashMap["brandings_last_updated"] = object : Callback {
            override fun accept(value: String?) {
                // Read as a Long with -1 as the default.
                val brandingsLastUpdated = TypeUtils.Instance.parseLongOrDefault(value!!, -1)
                this@GlobalSettings.setBrandingsLastUpdated2(brandingsLastUpdated)
            }
        }

        hashMap["log_url"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setLogUrl(value)
            }
        }

        hashMap["e911_tc_flag"] = object : Callback {
            override fun accept(value: String?) {
                val e911TcFlag = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setE911TcFlag(e911TcFlag)
            }
        }

        hashMap["e911_address"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveE911Address(value)
            }
        }

        hashMap["e911_support"] = object : Callback {
            override fun accept(value: String?) {
                val e911Support = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setE911Support(e911Support)
            }
        }

        // The key "e911_status" feeds setE911TcStatus. This handler parses through
        // parseIntOrMinusOne, not parseIntOrDefault(value, -1) as most Int keys here do.
        hashMap["e911_status"] = object : Callback {
            override fun accept(value: String?) {
                val e911TcStatus = TypeUtils.Instance.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setE911TcStatus(e911TcStatus)
            }
        }

        hashMap["exchange_server"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeServer2(value)
            }
        }

        hashMap["exchange_user"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeUser2(value)
            }
        }

        hashMap["exchange_password"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangePassword2(value)
            }
        }

        hashMap["exchange_server_format"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setExchangeServerFormat2(value)
            }
        }

        hashMap["wifi_only_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val wifiOnlyEnabled = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setWifiOnlyEnabled(wifiOnlyEnabled)
            }
        }

        // The key "client_diagnostics_enabled" feeds setDiagnosticsEnabled. Key and setter names
        // differ, so renaming one does not rename the other.
        hashMap["client_diagnostics_enabled"] = object : Callback {
            override fun accept(value: String?) {
                val diagnosticsEnabled = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setDiagnosticsEnabled(diagnosticsEnabled)
            }
        }

        hashMap["mos_threshold"] = object : Callback {
            override fun accept(value: String?) {
                // mos_threshold is parsed as a Long, while mos_occurrence_threshold and
                // mos_counter below are parsed as Int.
                val mosThreshold = TypeUtils.Instance.parseLongOrMinusOne(value!!)
                this@GlobalSettings.setMosThreshold2(mosThreshold)
            }
        }

        hashMap["mos_occurrence_threshold"] = object : Callback {
            override fun accept(value: String?) {
                val mosOccurrenceThreshold = TypeUtils.Instance.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setMosOccurrenceThreshold2(mosOccurrenceThreshold)
            }
        }

        hashMap["mos_counter"] = object : Callback {
            override fun accept(value: String?) {
                val mosCounter = TypeUtils.Instance.parseIntOrMinusOne(value!!)
                this@GlobalSettings.setMosCounter2(mosCounter)
            }
        }

        hashMap["needs_upgrade"] = object : Callback {
            override fun accept(value: String?) {
                val needsUpgrade = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setNeedsUpgrade2(needsUpgrade)
            }
        }

        // Lookups use this exact spelling, "view_favourate".
        hashMap["view_favourate"] = object : Callback {
            override fun accept(value: String?) {
                val viewFavourate = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setViewFavourate(viewFavourate)
            }
        }

        // The key "asking_permission" feeds setPermissionAsking.
        hashMap["asking_permission"] = object : Callback {
            override fun accept(value: String?) {
                val askingPermission = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setPermissionAsking(askingPermission)
            }
        }

        hashMap["isAccountNotActive"] = object : Callback {
            override fun accept(value: String?) {
                val accountNotActive = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setAccountNotActive(accountNotActive)
            }
        }

        hashMap["isImportedAllLocalContacts"] = object : Callback {
            override fun accept(value: String?) {
                val importedAllLocalContacts = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setImportedAllLocalContacts(importedAllLocalContacts)
            }
        }

        hashMap["minimum_client_version"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setMinimumClientVersion(value)
            }
        }

        hashMap["allowed_application_names"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setAllowedApplicationNames(value)
            }
        }

        hashMap["exchange_delete_on_server"] = object : Callback {
            override fun accept(value: String?) {
                // This is the only flag converted with Kotlin's String?.toBoolean(). It gives true
                // only for "true" in any letter case, and false for anything else, including null.
                // It does not throw on null the way the !! handlers do.
                val b = value.toBoolean()
                this@GlobalSettings.setExchangeDeleteOnServer(b)
            }
        }

        hashMap["isVersionOrAppNotSupported"] = object : Callback {
            override fun accept(value: String?) {
                val versionOrAppNotSupported = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setVersionOrAppNotSupported(versionOrAppNotSupported)
            }
        }

        hashMap["allowGDPR"] = object : Callback {
            override fun accept(value: String?) {
                val allowGdpr = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setAllowGdpr2(allowGdpr)
            }
        }

        // "GDPRSuspended" is kept as a string, while "allowGDPR" above is converted to a flag.
        hashMap["GDPRSuspended"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setGdprSuspended2(value)
            }
        }

        hashMap["isCertificateNotValid"] = object : Callback {
            override fun accept(value: String?) {
                val certificateNotValid = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setCertificateNotValid(certificateNotValid)
            }
        }

        hashMap["saveLocalCFNumberForSMSOnly"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.saveLocalCfNumberForSmsOnly(value)
            }
        }

        hashMap["isCallForwardingEnabledSMSOnly"] = object : Callback {
            override fun accept(value: String?) {
                val callForwardingEnabledSMSOnly = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setCallForwardingEnabledSMSOnly(callForwardingEnabledSMSOnly)
            }
        }

        // The key is "slsEnable", while the setter is setSlsEnabled2.
        hashMap["slsEnable"] = object : Callback {
            override fun accept(value: String?) {
                val slsEnabled = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setSlsEnabled2(slsEnabled)
            }
        }

        // The key "callForwardingNumber" feeds setForwardedNumber2.
        hashMap["callForwardingNumber"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setForwardedNumber2(value)
            }
        }

        hashMap["isAccountSuspended"] = object : Callback {
            override fun accept(value: String?) {
                val accountSuspended = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setAccountSuspended(accountSuspended)
            }
        }

        hashMap["isDataSaverModeChanged"] = object : Callback {
            override fun accept(value: String?) {
                val dataSaverModeChanged = TypeUtils.Instance.startsWithTypeCode(value!!)
                this@GlobalSettings.setDataSaverModeChanged(dataSaverModeChanged)
            }
        }

        // The only key with a hyphen. It is passed through as a string, null included.
        hashMap["pending-events"] = object : Callback {
            override fun accept(value: String?) {
                this@GlobalSettings.setPendingEvents(value)
            }
        }
    }

}
