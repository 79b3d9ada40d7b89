/*
 * Holds a user parsed from JSON, where email alone is nullable and id is read as a Long.
 */
package de.mivazo.kiwispaceone.data.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("username") val username: String,
    @field:SerializedName("role") val role: String,
    @field:SerializedName("email") val email: String?
)
