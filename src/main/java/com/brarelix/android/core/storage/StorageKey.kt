/*
 * Enumerates the fixed storage keys, each carrying the raw string an implementation can store
 * under, so changing a string stops reads from finding values written earlier.
 */
package com.brarelix.android.core.storage

enum class StorageKey(val key: String) {
    CONFIG_KEY("application_config_data"),
    UID_KEY("uid"),
    SIGNATURE_TIMESTAMP_KEY("timestamp_sign_in"),
    SIGNATURE_KEY("signature"),
    RECEIPT_TOKEN("receipt_token"),
    DATA_OVER_WIFI_ONLY_KEY("data_over_wifi_only_key"),
    USER_EMAIL("email_address"),
    USER_NAME("first_name"),
    ACTIVE_SUBSCRIPTION("active_subscription"),
    IS_TRIAL_PERIOD("trial_period"),
    IS_PRODUCTION("production"),
}
