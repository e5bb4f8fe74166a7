/*
 * Defines the fragment-level Hilt component as an abstract type whose whole content is the set of
 * interfaces it implements. It gathers the injectors of fourteen fragments: download, home, image
 * generation with its generating, preview and result screens, library, two wallpaper screens,
 * premium, preview list, video preview and splash. One component type can therefore inject any of
 * them. It also exposes the default view-model factory entry point for fragments and carries the
 * GeneratedComponent marker.
 */
package com.selsanix.artgenerator;

import com.selsanix.artgenerator.ui.download.TiktokDownloadFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.home.HomeFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.image_ai.ImageAIFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.image_ai.generating.AiImageGeneratingFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.image_ai.result.ResultGenerateFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.library.LibraryFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.premium.PremiumFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.preview.PreviewListFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.splash.SplashFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment_GeneratedInjector;
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each listed injector interface adds that fragment's injection method to this component, so the
 * list of implemented interfaces alone decides which fragments the component can inject.
 */
public abstract class BaseApplication_HiltComponents$FragmentC implements TiktokDownloadFragment_GeneratedInjector,
    HomeFragment_GeneratedInjector,
    ImageAIFragment_GeneratedInjector,
    AiImageGeneratingFragment_GeneratedInjector,
    PreviewImageAIFragment_GeneratedInjector,
    ResultGenerateFragment_GeneratedInjector,
    LibraryFragment_GeneratedInjector,
    MyWallPaperFragment_GeneratedInjector,
    PremiumFragment_GeneratedInjector,
    PreviewListFragment_GeneratedInjector,
    PreviewVideoFragment_GeneratedInjector,
    SplashFragment_GeneratedInjector,
    WallPaperFragment_GeneratedInjector,
    ListWallPaperFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
