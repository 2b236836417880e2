/*
 * Holds five Krux strings: domain, site, publisher, user and brand prefix.
 */
package com.brarelix.android.core.data.config.vendor

data class Krux(val domainName: String, val siteName: String, val publisherId: String, val userId: String, val brandPrefix: String)
