/*
 * Abstract binding for the video preview screen. It keeps final references to the back and play
 * buttons, the seek bar, an ExoPlayer PlayerView and four text views for times, title and
 * subtitle. It also holds a bindable PreviewVideoViewModel, which a subclass sets and getViewModel
 * returns.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentPreviewVideoBinding extends ViewDataBinding {

  @NonNull
  public final BPImageViewRipple backButton;

  @NonNull
  public final BPImageViewRipple playButton;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView currentTimeText;

  @NonNull
  public final AppCompatTextView totalTimeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @Bindable
  public PreviewVideoViewModel mViewModel;

  public FragmentPreviewVideoBinding(Object _bindingComponent, View _root,
      BPImageViewRipple backButton, BPImageViewRipple playButton, AppCompatSeekBar progressBar,
      PlayerView playerView, AppCompatTextView currentTimeText, AppCompatTextView totalTimeText,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    // Five local observable slots are reserved for whatever LiveData the concrete binding
    // registers.
    super(_bindingComponent, _root, 5);
    this.backButton = backButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.playerView = playerView;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable PreviewVideoViewModel viewModel);

  /**
   * The field is returned as stored and is null until a subclass's setViewModel assigns a model.
   */
  @Nullable
  public PreviewVideoViewModel getViewModel() {
    return mViewModel;
  }
}
