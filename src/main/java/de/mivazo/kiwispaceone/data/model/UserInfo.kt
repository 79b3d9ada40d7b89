package de.mivazo.kiwispaceone.data.model

import a3.b_2

/**
 * Only email is nullable; id, username and role are always non-null.
 */
data class UserInfo(
    @field:b_2("id") val id: Long,
    @field:b_2("username") val username: String,
    @field:b_2("role") val role: String,
    @field:b_2("email") val email: String?
)
