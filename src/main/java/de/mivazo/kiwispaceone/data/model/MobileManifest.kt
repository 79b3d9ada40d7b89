/*
 * Holds the server's mobile manifest: its name, version, loosely typed branding and capability
 * maps, named endpoint strings and AppInfo list. user defaults to null, while the other maps
 * default to empty.
 */
package de.mivazo.kiwispaceone.data.model

data class MobileManifest(
    val ok: Boolean = true,
    val appName: String = "KiwiCloud",
    val version: String = "",
    val branding: Map<String, Any?> = emptyMap(),
    val capabilities: Map<String, Any?> = emptyMap(),
    val endpoints: Map<String, String> = emptyMap(),
    val applications: List<AppInfo> = emptyList(),
    val user: Map<String, Any?>? = null,
)
