/*
 * Material card whose four corner radii come from LeafCardView attributes and whose drawing is
 * clipped to that rounded shape. The constructor sets the shape model, onSizeChanged rebuilds the
 * clip path for the new size, and onDraw clips the canvas to that path. The path stays empty until
 * the first size change.
 */
package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.selsanix.artgenerator.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearancePathProvider

open class LeafCardView : MaterialCardView {
    @JvmField
    val path: Path = Path()
    @JvmField
    val bounds: RectF = RectF(0f, 0f, 0f, 0f)
    @JvmField
    val pathProvider: ShapeAppearancePathProvider = ShapeAppearancePathProvider()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        // With no attrs the card keeps its default shape model.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LeafCardView)
            // Styleable indices 2, 3, 0 and 1 hold top-left, top-right, bottom-left and
            // bottom-right, and a missing value gives a square corner of 0.
            val topLeft = a.getDimensionPixelSize(2, 0).toFloat()
            val topRight = a.getDimensionPixelSize(3, 0).toFloat()
            val bottomLeft = a.getDimensionPixelSize(0, 0).toFloat()
            val bottomRight = a.getDimensionPixelSize(1, 0).toFloat()
            val b = shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeft)
                .setTopRightCorner(CornerFamily.ROUNDED, topRight)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight).build()
            shapeAppearanceModel = b
            a.recycle()
        }
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()
        val model = shapeAppearanceModel
        // Bounds keep their origin at 0,0, so only right and bottom follow the new size;
        // interpolation 1f builds the full shape.
        pathProvider.calculatePath(model, 1f, bounds, null, path)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    public final override fun onDraw(canvas: Canvas?) {
        // A null canvas skips clipping but is still passed to super.
        canvas?.clipPath(path)
        super.onDraw(canvas)
    }
}
