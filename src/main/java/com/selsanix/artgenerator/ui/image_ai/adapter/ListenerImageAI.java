/*
 * Click callback for list items that hands over the clicked ImageAIData.
 */
package com.selsanix.artgenerator.ui.image_ai.adapter;

import com.base.baselibrary.adapter.listener.ListItemListener;
import com.selsanix.artgenerator.data.api.image_ai.ImageAIData;

public interface ListenerImageAI extends ListItemListener {
    void onImageAIClicked(ImageAIData imageAI);
}
