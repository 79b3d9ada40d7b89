package de.mivazo.kiwispaceone.data.model

import a3.b_2

/**
 * Each endpoint stays a plain String, so this class does no URL parsing or validation.
 */
data class EndpointsInfo(
    @field:b_2("oauth_token") val oauthToken: String,
    @field:b_2("oauth_authorize") val oauthAuthorize: String,
    @field:b_2("notifications_stream") val notificationsStream: String,
    @field:b_2("push_vapid_key") val pushVapidKey: String,
    @field:b_2("push_subscribe") val pushSubscribe: String,
    @field:b_2("push_unsubscribe") val pushUnsubscribe: String,
    @field:b_2("push_test") val pushTest: String,
    @field:b_2("assetlinks") val assetlinks: String
)
