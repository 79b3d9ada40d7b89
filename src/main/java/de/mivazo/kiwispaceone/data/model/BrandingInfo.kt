package de.mivazo.kiwispaceone.data.model

import a3.b_2

data class BrandingInfo(
    @field:b_2("language") val language: String,
    @field:b_2("description") val description: String,
    @field:b_2("canonical_url") val canonicalUrl: String,
    @field:b_2("theme_color") val themeColor: String,
    @field:b_2("icon") val icon: String
)
