/*
 * Gson model holding an images list of strings, null when not set.
 */
package com.selsanix.artgenerator.data.api.image_ai

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiRecentImages(
    @Expose @SerializedName("images") val images: List<String>? = null
)
