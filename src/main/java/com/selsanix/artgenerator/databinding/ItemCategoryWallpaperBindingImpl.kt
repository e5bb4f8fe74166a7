/*
 * Binds one category row to a CategoryWallpaper and a WallPaperViewModel. The category's selected
 * flag picks which of the title or subtitle is shown, the thumbnail background and the icon, and a
 * click on the card goes to the view model. setVariable and setViewModel OR bits into mDirtyFlags:
 * 0x1 for the category, 0x2 for the view model and 0x4 for a full invalidation. executeBindings
 * takes and clears the bits and redraws only when 0x1 or 0x4 is among them. No observables are
 * registered, so onFieldChange never reports a change.
 */
package com.selsanix.artgenerator.databinding

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.bumptech.glide.Glide
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.data.api.response.CategoryWallpaper
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.widget.LeafCardView

class ItemCategoryWallpaperBindingImpl: ItemCategoryWallpaperBinding, OnClickListener.Listener  {
    var mDirtyFlags: Long = -1L
    // views
    val cardView: LeafCardView
    /**
     * Receives the selected or unselected background drawable through setImageDrawable.
     */
    val thumbnail: AppCompatImageView
    // listeners
    val clickListener: OnClickListener

    /**
     * mapBindings fills a 6-slot array from the root, and the private constructor casts each slot
     * to its view type.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?): this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>): super (bindingComponent, root,
                    bindings[5] as AppCompatImageView,bindings[0] as ConstraintLayout,bindings[3] as AppCompatTextView,bindings[4] as AppCompatTextView    ) {
        
        this.imageView.setTag(null)
        this.layoutContainer.setTag(null)
        this.cardView = bindings[1] as LeafCardView
        this.cardView.setTag(null)
        this.thumbnail = bindings[2] as AppCompatImageView
        this.thumbnail.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        setRootTag(root)
        // listeners
        clickListener = OnClickListener(this, 1)
        // Bit 0x4 alone makes the first pass run both the category block and the click setup.
        invalidateAll()
    }


    /**
     * Fields are read once so one click uses a single consistent pair. Category must be set by
     * then, and a null viewModel drops the click.
     */
    override fun onAction(action: Int) {
        // localize variables for thread safety
        val category: CategoryWallpaper? = this.mCategory
        val viewModel: WallPaperViewModel? = this.mViewModel
        // The action id is not checked because clickListener, with id 1, is the only listener.
        if (viewModel != null) {
            viewModel.onClickItemCategory(category!!)
        }
    }

    /**
     * Bit 0x2 lies outside every mask executeBindings tests, so binding a view model redraws
     * nothing; onAction reads it only at click time.
     */
    fun setViewModel(variable: WallPaperViewModel?) {
        this.mViewModel = variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun executeBindings() {
        // dirty flag
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        val category: CategoryWallpaper? = this.mCategory
        var categoryName: String? = null
        var titleTextVisibility: Int = 0
        var subtitleTextVisibility: Int = 0
        var thumbnailDrawable: Drawable? = null
        var categoryIconEmpty: Boolean = false

        // 0x5 means a category change or a full invalidation. A null category leaves selected
        // false and the name and icon null here.
        if ((dirtyFlags and 0x5L) != 0L) {
            var categorySelected: Boolean = false
            var categoryIcon: String? = null
            if(category != null) {
                categorySelected = category.selected
                categoryName = category.name
                categoryIcon = category.icon
            }

            dirtyFlags = if(categorySelected) {
                dirtyFlags or 0x10L or 0x40L or 0x400L
            } else {
                dirtyFlags or 0x8L or 0x20L or 0x200L
            }

            // Selected shows the title and hides the subtitle, and unselected does the reverse;
            // INVISIBLE keeps each text's space, and both texts receive the same name.
            titleTextVisibility = if(categorySelected) {View.VISIBLE} else {View.INVISIBLE}

            subtitleTextVisibility = if(categorySelected) {View.INVISIBLE} else {View.VISIBLE}

            thumbnailDrawable = if(categorySelected) AppCompatResources.getDrawable(this.thumbnail.context, R.drawable.bg_category_selected) else AppCompatResources.getDrawable(this.thumbnail.context, R.drawable.bg_category_unselected)

            // equality check against the empty literal
            categoryIconEmpty = categoryIcon == ""

            // A null icon is not equal to the empty string, so it counts as present.
            dirtyFlags = dirtyFlags or (if (categoryIconEmpty) 0x1000L else 0x800L)
        }

        // Bit 0x1000 is set just above only for an empty icon, so this is true only for an empty
        // icon on a DEFAULT category; outside the 0x5 block it stays false.
        var categoryDefaultWithoutIcon: Boolean =
                (dirtyFlags and 0x1000L) != 0L && category?.categoryType == CategoryType.DEFAULT
        var imageViewVisibility: Int = 0

        if ((dirtyFlags and 0x5L) != 0L) {
            // For example, a DEFAULT category with an empty icon hides imageView with GONE, while
            // a DEFAULT category with any other icon, or any other type, shows it.
            if (!categoryIconEmpty) {
                categoryDefaultWithoutIcon = false
            }
            dirtyFlags = dirtyFlags or (if (categoryDefaultWithoutIcon) 0x100L else 0x80L)
            imageViewVisibility = if (categoryDefaultWithoutIcon) View.GONE else View.VISIBLE
        }
        // batch finished

        if ((dirtyFlags and 0x5L) != 0L) {
            val imageView: AppCompatImageView = this.imageView
            // Throws when category is null, so a category must be bound before any pass carrying
            // 0x1 or 0x4, including the first pass queued by the constructor.
            val categoryWallpaper: CategoryWallpaper = category!!
            // DEFAULT rows load a local drawable chosen by selection; other types load the
            // category's icon value, sized to imageView's current width and height.
            when (categoryWallpaper.categoryType) {
                CategoryType.DEFAULT -> {
                    val iconDrawable: Drawable? = if (categoryWallpaper.selected) {
                        // This inner check repeats the DEFAULT test, so inside this branch it
                        // always picks the DEFAULT drawable.
                        when (categoryWallpaper.categoryType) {
                            CategoryType.DEFAULT -> ContextCompat.getDrawable(BaseApplication.appContext(), R.drawable.ic_category_selected)
                            else -> null
                        }
                    } else {
                        when (categoryWallpaper.categoryType) {
                            CategoryType.DEFAULT -> ContextCompat.getDrawable(BaseApplication.appContext(), R.drawable.ic_category_unselected)
                            else -> null
                        }
                    }
                    // Glide is tied to the application rather than to the view or fragment.
                    Glide.with(getApplication()).load(iconDrawable).into(imageView)
                }
                else -> {
                    Glide.with(getApplication()).load(categoryWallpaper.icon)
                            .override(imageView.width, imageView.height).into(imageView)
                }
            }
            this.imageView.visibility = imageViewVisibility
            ImageViewBindingAdapter.setImageDrawable(thumbnail, thumbnailDrawable)
            TextViewBindingAdapter.setText(this.titleText, categoryName)
            titleText.visibility = titleTextVisibility
            TextViewBindingAdapter.setText(this.subtitleText, categoryName)
            subtitleText.visibility = subtitleTextVisibility
        }

        // The click handler is attached only after invalidateAll.
        if ((dirtyFlags and 0x4L) != 0L) {
            setDebouncedClick(clickListener, cardView)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
           mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Id 6 stores the category and marks 0x1, id 14 goes to setViewModel, and any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when(variableId) {
            6 -> {
                this.mCategory = variable as CategoryWallpaper?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                notifyPropertyChanged(6)
                super.requestRebind()
            }
            14 -> {
                setViewModel(variable as WallPaperViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Every field callback is declined because this binding observes nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

}
