package com.brarelix.android.core.data.entitlements.user

/**
 * Response listing every subscription of the user; none of its values is read yet.
 */
class Subscriptions
