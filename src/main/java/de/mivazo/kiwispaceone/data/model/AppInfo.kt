/*
 * Describes one application entry in the manifest; every field has a default, so an instance can
 * be built with no arguments.
 */
package de.mivazo.kiwispaceone.data.model

data class AppInfo(
    val id: String = "",
    val label: String = "",
    val path: String = "",
    val icon: String? = null,
    val showInAppNavigation: Boolean = true,
    val requiresAuth: Boolean = true,
    val hasAccess: Boolean = true,
)
