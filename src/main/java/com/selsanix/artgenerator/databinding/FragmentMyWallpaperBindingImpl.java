/*
 * Connects a wallpaper list screen's views to a MyWallPaperViewModel. Observable fields on the
 * view model (empty state, select mode, intro index, selected count and a guide flag) decide which
 * views are visible and set the delete caption, and taps are routed back to view model calls. Each
 * observed field is registered under a numbered slot, and onFieldChange turns a change in that
 * slot into a bit of mDirtyFlags; setViewModel and invalidateAll also set bits. executeBindings
 * then takes and clears the bits and recomputes only the views whose masks overlap them. Every
 * click listener forwards its numeric source id to onAction, which reads the current view model at
 * tap time.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperViewModel;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;
import com.selsanix.artgenerator.utils.widget.LeafCardView;

public class FragmentMyWallpaperBindingImpl extends FragmentMyWallpaperBinding implements OnClickListener.Listener {

    /**
     * Maps view ids to array slots 18 to 26, which come after the bound views in slots 0 to 17, so
     * mapBindings can also fill these slots by id. Of these, only slot 26 is kept: it is the
     * ViewPager2 handed to the superclass. The others are found but held by no field.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        sViewIdMap.put(R.id.layoutGuideButtons, 18);
        sViewIdMap.put(R.id.tvHeaderMyWallpaper, 19);
        sViewIdMap.put(R.id.tvEmptyMyWallpaper, 20);
        sViewIdMap.put(R.id.layoutGuide, 21);
        sViewIdMap.put(R.id.layoutHeader, 22);
        sViewIdMap.put(R.id.layoutEmpty, 23);
        sViewIdMap.put(R.id.tvDeleteHint, 24);
        sViewIdMap.put(R.id.tvGuideTitle, 25);
        sViewIdMap.put(R.id.vpGuideTiktok, 26);
    }

    /**
     * Pending work bits: 0x1 empty state, 0x2 select mode via slot 1, 0x4 intro index, 0x8
     * selected count, 0x10 select mode via slot 4, 0x20 guide flag, 0x40 new view model, and 0x80
     * everything including listeners. The bits are read and written under this object's lock. The
     * starting -1 is replaced by 0x80 in the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final BPImageViewRipple mboundView11p;
    @NonNull
    public final BPImageViewRipple mboundView12p;
    @NonNull
    public final BPImageViewRipple mboundView13p;
    @NonNull
    public final CardView mboundView14;
    @NonNull
    public final ConstraintLayout mboundView15;
    @NonNull
    public final LinearLayoutCompat mboundView16;
    @NonNull
    public final AppCompatTextView mboundView17;
    @NonNull
    public final AppCompatImageView mboundView3;
    @NonNull
    public final AppCompatTextView mboundView6;
    @NonNull
    public final AppCompatImageView mboundView8;
    @NonNull
    public final AppCompatImageView mboundView9;
    @Nullable
    public final OnClickListener mOnOptionsClickListener;
    @Nullable
    public final OnClickListener mOnSelectClickListener;
    @Nullable
    public final OnClickListener mOnDeleteClickListener;
    @Nullable
    public final OnClickListener mOnEnableClickListener;
    @Nullable
    public final OnClickListener mOnShareClickListener;
    @Nullable
    public final OnClickListener mOnDisableClickListener;
    @Nullable
    public final OnClickListener mOnBackClickListener;
    @Nullable
    public final OnClickListener mOnAddClickListener;
    @Nullable
    public final OnClickListener mOnRefreshClickListener;
    @Nullable
    public final OnClickListener mOnRetryClickListener;
    @Nullable
    public final OnClickListener mOnCancelClickListener;

    public FragmentMyWallpaperBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 27 is the slot count: bound views 0 to 17 plus the id-mapped views 18 to 26.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewIdMap));
    }

    private FragmentMyWallpaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[7]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (LeafCardView) bindings[10]
                , (RecyclerView) bindings[5]
                , (ViewPager2) bindings[26]
        );
        // Bound views arrive carrying the layout tags that mapBindings used to find them; each tag
        // is reset to null here, the root's included.
        this.imageViewFirst.setTag(null);
        this.imageViewSecond.setTag(null);
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        this.cardView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView11p = (BPImageViewRipple) bindings[11];
        this.mboundView11p.setTag(null);
        this.mboundView12p = (BPImageViewRipple) bindings[12];
        this.mboundView12p.setTag(null);
        this.mboundView13p = (BPImageViewRipple) bindings[13];
        this.mboundView13p.setTag(null);
        this.mboundView14 = (CardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayoutCompat) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerView.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // The int is the source id handed back to onAction. Each id must match a
        // case there, or the click does nothing.
        mOnOptionsClickListener = new OnClickListener(this, 8);
        mOnSelectClickListener = new OnClickListener(this, 3);
        mOnDeleteClickListener = new OnClickListener(this, 11);
        mOnEnableClickListener = new OnClickListener(this, 5);
        mOnShareClickListener = new OnClickListener(this, 4);
        mOnDisableClickListener = new OnClickListener(this, 6);
        mOnBackClickListener = new OnClickListener(this, 1);
        mOnAddClickListener = new OnClickListener(this, 9);
        mOnRefreshClickListener = new OnClickListener(this, 7);
        mOnRetryClickListener = new OnClickListener(this, 2);
        mOnCancelClickListener = new OnClickListener(this, 10);
        // Must come after the listeners are created, because the full pass it schedules (bit 0x80)
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 alone is enough: every mask tested in executeBindings contains it, so
            // all views and listeners are redone, and any smaller pending bits are covered by it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Bits are cleared only in executeBindings, so any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the view model's variable id. Any other id returns false, so the caller learns the
        // variable is not part of this layout. A value of another type makes the cast throw
        // ClassCastException.
        if (14 == variableId) {
            setViewModel((MyWallPaperViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable MyWallPaperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is in every recompute mask, so all view-model-driven views refresh. The
            // listener check uses 0x80 only; listeners need no rebinding because onAction reads
            // mViewModel at tap time.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 14 changed, then schedules a pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Only fieldId
        // 0, the whole-object notice that ObservableBoolean and ObservableInt send from set, marks
        // a bit. Returning true asks for a rebind; returning false ignores the change.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            // Slots 1 and 4 both watch the select-mode field. Slot 1 feeds the select toggles
            // under mask 0xc3 and slot 4 feeds the delete bar under 0xd8, so one change can mark
            // both groups.
            case 1:
                return onChangeViewModelFlagOne(fieldId);
            case 2:
                return onChangeViewModelCounter(fieldId);
            case 3:
                return onChangeViewModelTotal(fieldId);
            case 4:
                return onChangeViewModelTwoFlag(fieldId);
            case 5:
                return onChangeViewModelThreeFlag(fieldId);
        }
        return false;
    }

    /**
     * This handler and the four below differ only in their bit: 0x2 for slot 1, then 0x4, 0x8,
     * 0x10 and 0x20 for slots 2 to 5.
     */
    public final boolean onChangeViewModelFlagOne(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelCounter(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTotal(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTwoFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelThreeFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the bits are taken and cleared under the lock, a field change that arrives
            // during this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MyWallPaperViewModel viewModel = mViewModel;
        ObservableBoolean viewModelShowTiktokGuide = null;
        boolean showTiktokGuideGet = false;
        boolean emptyStateNot = false;
        // Visibility locals start at 0, which is View.VISIBLE, but each is applied only under the
        // same mask that computed it.
        int emptyViewVisibility = 0;
        int listVisibility = 0;
        boolean isLastIntro = false;
        int nextVisibility = 0;
        int previousVisibility = 0;
        String deleteTitle = null;
        boolean hasSelection = false;
        int guideVisibility = 0;
        // Each mask names the inputs a group of views depends on, always together with 0x40 and
        // 0x80: 0xc3 empty state or select mode, 0xc1 empty state, 0xe4 intro index or guide flag,
        // 0xc4 intro index, 0xd8 selected count or select mode, 0xc8 selected count, 0xe0 guide
        // flag. Bits above 0xff are added to the local copy only, to steer later blocks.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc3L) != 0) {
                ObservableBoolean viewModelEmptyState = null;
                if (viewModel != null) {
                    viewModelEmptyState = viewModel.getEmptyState();
                }
                // From here on, a change to empty state reaches onFieldChange as slot 0.
                updateRegistration(0, viewModelEmptyState);
                boolean emptyStateGet = false;
                if (viewModelEmptyState != null) {
                    emptyStateGet = viewModelEmptyState.get();
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (emptyStateGet) {
                        dirtyFlags |= 0x200000L | 0x800000L;
                    } else {
                        dirtyFlags |= 0x100000L | 0x400000L;
                    }
                }
                emptyStateNot = !emptyStateGet;
                if ((dirtyFlags & 0xc3L) != 0) {
                    // With a non-empty list, bits 0x8000000 and 0x80000000 are set, and only these
                    // bits let the select-mode block further down run. An empty list leaves them
                    // clear, so select mode is not read.
                    if (emptyStateNot) {
                        dirtyFlags |= 0x8000000L | 0x80000000L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    // Example: empty state true shows mboundView8 and hides recyclerView; false
                    // shows the list and hides mboundView8.
                    emptyViewVisibility = emptyStateGet ? View.VISIBLE : View.GONE;
                    listVisibility = emptyStateGet ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0xe4L) != 0) {
                ObservableInt viewModelIntroIndex = null;
                if (viewModel != null) {
                    viewModelIntroIndex = viewModel.getIntroIndex();
                }
                updateRegistration(2, viewModelIntroIndex);
                int introIndexGet = 0;
                if (viewModelIntroIndex != null) {
                    introIndexGet = viewModelIntroIndex.get();
                }
                // Example with indices 0 to 2. At 0, mboundView12p (previous) is hidden. At 1,
                // both arrow buttons show. At 2, mboundView13p (next) is hidden, and bit
                // 0x20000000 makes the guide flag be read for mboundView14 further down.
                isLastIntro = introIndexGet == 2;
                dirtyFlags |= isLastIntro ? 0x20000000L : 0x10000000L;
                if ((dirtyFlags & 0xc4L) != 0) {
                    boolean hasNextIntro = introIndexGet < 2;
                    boolean hasPreviousIntro = introIndexGet > 0;
                    dirtyFlags |= hasNextIntro ? 0x800000000L : 0x400000000L;
                    dirtyFlags |= hasPreviousIntro ? 0x20000L : 0x10000L;
                    nextVisibility = hasNextIntro ? View.VISIBLE : View.GONE;
                    previousVisibility = hasPreviousIntro ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0xd8L) != 0) {
                ObservableInt viewModelSelectedCount = null;
                if (viewModel != null) {
                    viewModelSelectedCount = viewModel.getSelectedCount();
                }
                updateRegistration(3, viewModelSelectedCount);
                int selectedCountGet = 0;
                if (viewModelSelectedCount != null) {
                    selectedCountGet = viewModelSelectedCount.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    // Example: a count of 3 gives "Delete (3) items", while 1 and 0 both use the
                    // singular, as in "Delete (1) item".
                    String deletePrefix = "Delete (" + selectedCountGet;
                    boolean severalSelected = selectedCountGet > 1;
                    dirtyFlags |= severalSelected ? 0x80000L : 0x40000L;
                    deleteTitle = deletePrefix + ") " + (severalSelected ? "items" : "item");
                }
                hasSelection = selectedCountGet > 0;
                if ((dirtyFlags & 0xd8L) != 0) {
                    // Bit 0x800, set by a non-zero count, is the only way the delete-bar block
                    // below reads select mode through slot 4.
                    dirtyFlags |= hasSelection ? 0x800L : 0x400L;
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    viewModelShowTiktokGuide = viewModel.getShowTiktokGuide();
                }
                updateRegistration(5, viewModelShowTiktokGuide);
                if (viewModelShowTiktokGuide != null) {
                    showTiktokGuideGet = viewModelShowTiktokGuide.get();
                }
                dirtyFlags |= showTiktokGuideGet ? 0x8000L : 0x4000L;
                // One value drives both cardView and mboundView9.
                guideVisibility = showTiktokGuideGet ? View.VISIBLE : View.GONE;
            }
        }
        boolean selectModeOn = false;
        boolean selectModeOff = false;
        // Runs only when the empty-state branch marked a non-empty list. selectModeOff needs
        // 0x8000000 and selectModeOn needs 0x80000000; both bits are set together.
        if ((dirtyFlags & 0x88000000L) != 0) {
            ObservableBoolean viewModelSelectMode = null;
            if (viewModel != null) {
                viewModelSelectMode = viewModel.getSelectMode();
            }
            updateRegistration(1, viewModelSelectMode);
            boolean selectModeGet = false;
            if (viewModelSelectMode != null) {
                selectModeGet = viewModelSelectMode.get();
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                selectModeOff = !selectModeGet;
            }
            selectModeOn = (dirtyFlags & 0x80000000L) != 0 && selectModeGet;
        }
        boolean deleteBarShown = false;
        // Without a selection, deleteBarShown stays false and select mode is not read here.
        if ((dirtyFlags & 0x800L) != 0) {
            ObservableBoolean viewModelSelectMode = null;
            if (viewModel != null) {
                viewModelSelectMode = viewModel.getSelectMode();
            }
            updateRegistration(4, viewModelSelectMode);
            if (viewModelSelectMode != null) {
                deleteBarShown = viewModelSelectMode.get();
            }
        }
        boolean guideOnLastIntro = false;
        // Reached only on the last intro page. The guide flag is read again because the guide-flag
        // block above may not have run in this pass, for example when only the intro index
        // changed.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (viewModel != null) {
                viewModelShowTiktokGuide = viewModel.getShowTiktokGuide();
            }
            updateRegistration(5, viewModelShowTiktokGuide);
            if (viewModelShowTiktokGuide != null) {
                showTiktokGuideGet = viewModelShowTiktokGuide.get();
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                dirtyFlags |= showTiktokGuideGet ? 0x8000L : 0x4000L;
            }
            guideOnLastIntro = showTiktokGuideGet;
        }
        int deleteBarVisibility = 0;
        if ((dirtyFlags & 0xd8L) != 0) {
            // the delete bar needs select mode and at least one selected item
            if (!hasSelection) {
                deleteBarShown = false;
            }
            dirtyFlags |= deleteBarShown ? 0x200L : 0x100L;
            deleteBarVisibility = deleteBarShown ? View.VISIBLE : View.GONE;
        }
        int enterSelectVisibility = 0;
        int exitSelectVisibility = 0;
        // An empty list forces both toggles off, hiding mboundView6 and imageViewSecond. Otherwise
        // exactly one shows: select mode off shows mboundView6, and select mode on shows
        // imageViewSecond.
        if ((dirtyFlags & 0xc3L) != 0) {
            if (!emptyStateNot) {
                selectModeOff = false;
            }
            if (!emptyStateNot) {
                selectModeOn = false;
            }
            dirtyFlags |= selectModeOff ? 0x200000000L : 0x100000000L;
            dirtyFlags |= selectModeOn ? 0x2000000L : 0x1000000L;
            enterSelectVisibility = selectModeOff ? View.VISIBLE : View.GONE;
            exitSelectVisibility = selectModeOn ? View.VISIBLE : View.GONE;
        }
        int tiktokCardVisibility = 0;
        if ((dirtyFlags & 0xe4L) != 0) {
            // mboundView14 needs both index 2 and the guide flag. Index 2 with the flag off, or
            // index 1 with the flag on, hides it.
            if (!isLastIntro) {
                guideOnLastIntro = false;
            }
            dirtyFlags |= guideOnLastIntro ? 0x2000L : 0x1000L;
            tiktokCardVisibility = guideOnLastIntro ? View.VISIBLE : View.GONE;
        }
        // Only a full invalidate attaches listeners, because the listener objects never change and
        // look up the view model when tapped.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapterKt.bindOnClick(mOnBackClickListener, this.imageViewFirst);
            BindingAdapterKt.bindOnClick(mOnDisableClickListener, this.imageViewSecond);
            BindingAdapterKt.bindOnClick(mOnShareClickListener, this.layoutFirst);
            BindingAdapterKt.bindOnClick(mOnRetryClickListener, this.layoutSecond);
            BindingAdapterKt.bindOnClick(mOnRefreshClickListener, this.mboundView11p);
            this.mboundView12p.setOnClickListener(mOnOptionsClickListener);
            this.mboundView13p.setOnClickListener(mOnAddClickListener);
            BindingAdapterKt.bindOnClick(mOnCancelClickListener, this.mboundView14);
            BindingAdapterKt.bindOnClick(mOnDeleteClickListener, this.mboundView16);
            BindingAdapterKt.bindOnClick(mOnSelectClickListener, this.mboundView3);
            BindingAdapterKt.bindOnClick(mOnEnableClickListener, this.mboundView6);
        }
        if ((dirtyFlags & 0xc3L) != 0) {
            // Tapping imageViewSecond runs onChangeModeSelect(false) and tapping mboundView6 runs
            // onChangeModeSelect(true), so the visible toggle always switches away from the
            // current mode.
            this.imageViewSecond.setVisibility(exitSelectVisibility);
            this.mboundView6.setVisibility(enterSelectVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.cardView.setVisibility(guideVisibility);
            this.mboundView9.setVisibility(guideVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mboundView12p.setVisibility(previousVisibility);
            this.mboundView13p.setVisibility(nextVisibility);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            this.mboundView14.setVisibility(tiktokCardVisibility);
        }
        if ((dirtyFlags & 0xd8L) != 0) {
            this.mboundView15.setVisibility(deleteBarVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, deleteTitle);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView8.setVisibility(emptyViewVisibility);
            this.recyclerView.setVisibility(listVisibility);
        }
    }

    @Override
    public final void onAction(int sourceId) {
        // Read at tap time, so a tap before setViewModel, or after a null view model is set, does
        // nothing.
        MyWallPaperViewModel viewModel = mViewModel;
        // Source ids match the constructor: 1 imageViewFirst, 8 and 9 the previous and next intro
        // buttons, 5 and 6 the select toggles, 11 mboundView16, 4 layoutFirst, 2 layoutSecond, 10
        // mboundView14 and 7 mboundView11p.
        switch (sourceId) {
            case 8: {
                if (viewModel != null) {
                    viewModel.onClickPreviousIntro();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    // Sets the guide flag directly. The change comes back through the slot 5
                    // registration, and the resulting rebind shows cardView and mboundView9.
                    viewModel.getShowTiktokGuide().set(true);
                }
                break;
            }
            case 11: {
                if (viewModel != null) {
                    viewModel.onClickDeleteSelected();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.onChangeModeSelect(true);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.onClickCreateLibrary();
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    viewModel.onChangeModeSelect(false);
                }
                break;
            }
            case 1: {
                if (viewModel != null) {
                    viewModel.send(MyWallPaperViewModel.WallPaperEvent.ClickBack.INSTANCE);
                }
                break;
            }
            case 9: {
                if (viewModel != null) {
                    viewModel.onClickNextIntro();
                }
                break;
            }
            case 7: {
                if (viewModel != null) {
                    viewModel.onClickDismissGuideTiktok();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onClickCreateTiktok();
                }
                break;
            }
            case 10: {
                if (viewModel != null) {
                    viewModel.onClickOpenTiktok();
                }
                break;
            }
            default:
                break;
        }
    }
}
