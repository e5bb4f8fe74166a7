/*
 * Records a free creation by passing the free-credit key to DataStoreHelper.setValueInt.
 */
package com.selsanix.artgenerator.ui.image_ai

import com.selsanix.artgenerator.data.store.DataStoreHelper

internal suspend fun setUsedFreeCreateAIImage(viewModel: ImageAIViewModel) {
    viewModel.dataStoreHelper.setValueInt(DataStoreHelper.freeAiCountKey)
}
