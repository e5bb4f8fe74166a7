/*
 * Image view with the same attribute-driven clickability and ripple background as
 * BPImageViewRipple, but measured square from its width.
 */
package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selsanix.artgenerator.R

class RectImageViewRipple : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrArray: TypedArray = this.context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GPSImageView, 0, 0
        )
        val clickable: Boolean
        clickable = attrArray.getBoolean(0, true)
        attrArray.recycle()
        isClickable = clickable
        if (clickable) {
            setBackgroundResource(R.drawable.ripple)
        }
    }

    /**
     * With an exact width of 300px the height is also exactly 300px; under wrap_content both axes
     * get the same at-most bound, and the height spec from the parent is ignored.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square view: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
