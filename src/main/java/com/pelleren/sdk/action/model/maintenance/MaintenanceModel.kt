/*
 * Holds the maintenance settings that MaintenancePresenterImpl parses with Gson, mapping each
 * snake_case JSON key to a property.
 */
package com.pelleren.sdk.action.model.maintenance

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves its
 * property null; a null enabled differs from false.
 */
data class MaintenanceModel(
        @SerializedName("header_primary")
        val headerPrimary: String? = null,

        @SerializedName("button_text_primary")
        val buttonTextPrimary: String? = null,

        @SerializedName("header_secondary")
        val headerSecondary: String? = null,

        @SerializedName("message_primary")
        val messagePrimary: String? = null,

        @SerializedName("message_secondary")
        val messageSecondary: String? = null,

        @SerializedName("enabled")
        val enabled: Boolean? = null,

        @SerializedName("button_text_secondary")
        val buttonTextSecondary: String? = null,

        @SerializedName("landing_url")
        val landingUrl: String? = null
)
