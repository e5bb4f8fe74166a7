/*
 * Serializable holder for one image url, with a no-argument constructor.
 */
package com.selsanix.artgenerator.data.api.image_ai

import java.io.Serializable

data class ImageAIData(
    val url: String
): Serializable {
    constructor():this("")
}
