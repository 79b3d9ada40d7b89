/*
 * Groups endpoint strings parsed from JSON, with each of the eight fields bound to its snake_case
 * key through the field annotation.
 */
package de.mivazo.kiwispaceone.data.model

import com.google.gson.annotations.SerializedName

data class EndpointsInfo(
    @field:SerializedName("oauth_token") val oauthToken: String,
    @field:SerializedName("oauth_authorize") val oauthAuthorize: String,
    @field:SerializedName("notifications_stream") val notificationsStream: String,
    @field:SerializedName("push_vapid_key") val pushVapidKey: String,
    @field:SerializedName("push_subscribe") val pushSubscribe: String,
    @field:SerializedName("push_unsubscribe") val pushUnsubscribe: String,
    @field:SerializedName("push_test") val pushTest: String,
    @field:SerializedName("assetlinks") val assetlinks: String
)
