/*
 * Click callback for a result item that passes its image path.
 */
package com.selsanix.artgenerator.ui.image_ai.adapter;

import com.base.baselibrary.adapter.listener.ListItemListener;

public interface ListenerImageAIResult extends ListItemListener {
    void onImageAIResultClicked(String urlPathImage);
}
