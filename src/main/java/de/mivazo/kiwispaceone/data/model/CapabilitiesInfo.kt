/*
 * Carries capability settings parsed from JSON, with each annotated field bound to its snake_case
 * key, such as biometric_unlock.
 */
package de.mivazo.kiwispaceone.data.model

import com.google.gson.annotations.SerializedName

/**
 * The widgets property expects a JSON array of strings.
 */
data class CapabilitiesInfo(
    @field:SerializedName("hybrid_bridge_version") val hybridBridgeVersion: String,
    @field:SerializedName("push_notification_provider") val pushNotificationProvider: String,
    @field:SerializedName("offline_storage") val offlineStorage: String,
    @field:SerializedName("biometric_unlock") val biometricUnlock: Boolean,
    @field:SerializedName("widgets") val widgets: List<String>
)
