/*
 * Gson model of a result with status, reason and image list. Every field defaults to null.
 */
package com.selsanix.artgenerator.data.api.image_ai

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiResultData(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("reason") val reason: String? = null,
    @Expose @SerializedName("images") val images: List<String>? = null
)
