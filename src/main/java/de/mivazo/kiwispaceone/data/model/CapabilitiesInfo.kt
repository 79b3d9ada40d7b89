package de.mivazo.kiwispaceone.data.model

import a3.b_2

/**
 * Only biometricUnlock is a Boolean and only widgets is a list; the rest are Strings.
 */
data class CapabilitiesInfo(
    @field:b_2("hybrid_bridge_version") val hybridBridgeVersion: String,
    @field:b_2("push_notification_provider") val pushNotificationProvider: String,
    @field:b_2("offline_storage") val offlineStorage: String,
    @field:b_2("biometric_unlock") val biometricUnlock: Boolean,
    @field:b_2("widgets") val widgets: List<String>
)
