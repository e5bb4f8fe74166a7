/*
 * Image view whose clickability comes from the first GPSImageView attribute, defaulting to true
 * when unset; clickable instances also get the ripple drawable as their background.
 */
package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selsanix.artgenerator.R

class BPImageViewRipple : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrArray = this.context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GPSImageView,
            0,
            0
        )
        val clickable: Boolean
        clickable = attrArray.getBoolean(0, true)
        attrArray.recycle()
        isClickable = clickable
        // A non-clickable view keeps whatever background it already had.
        if (clickable) {
            setBackgroundResource(R.drawable.ripple)
        }
    }

}
