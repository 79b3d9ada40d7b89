/*
 * Holds branding values parsed from JSON, and each field annotation maps a snake_case key such as
 * canonical_url onto its camelCase property.
 */
package de.mivazo.kiwispaceone.data.model

import com.google.gson.annotations.SerializedName

data class BrandingInfo(
    @field:SerializedName("language") val language: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("canonical_url") val canonicalUrl: String,
    @field:SerializedName("theme_color") val themeColor: String,
    @field:SerializedName("icon") val icon: String
)
