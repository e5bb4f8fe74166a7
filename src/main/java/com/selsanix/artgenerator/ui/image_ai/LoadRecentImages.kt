/*
 * Fetches recent images from the AI service, wraps each URL in an ImageAIData, publishes the list
 * and then clears the loading flag.
 */
package com.selsanix.artgenerator.ui.image_ai

import com.selsanix.artgenerator.data.api.image_ai.ImageAIData
import com.selsanix.artgenerator.utils.api_image_ai.AIRetrofitHelper

internal suspend fun loadRecentImages(viewModel: ImageAIViewModel) {
    val apiRecentImages = AIRetrofitHelper.getService().fetchRecentImages()
    viewModel.recentImages.postValue(ArrayList<ImageAIData>().apply {
        // A null image list becomes an empty list.
        addAll(apiRecentImages.images?.map {
            ImageAIData(url = it)
        } ?: emptyList())
    })
    viewModel.isLoading.postValue(false)
}
