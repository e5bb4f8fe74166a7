/*
 * Creates each app-wide object lazily and at most once: every provider field wraps a factory
 * lambda in DoubleCheck, so the first get() builds the object and later calls return the same one.
 * The activity-retained, activity and fragment components keep only a reference to this component,
 * and their builders drop the Activity or Fragment they are given. ViewModels are reached through
 * internalFactoryFactory(), which pairs the set of ViewModel class names with a ViewModelCBuilder.
 * Hilt hands that builder a SavedStateHandle, builds a ViewModelCImpl and looks the requested
 * class name up in its map. Each map entry pulls the shared objects from the providers here.
 */
package com.selsanix.artgenerator;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.google.gson.GsonBuilder;
import com.selsanix.artgenerator.data.api.ApiHelperImpl;
import com.selsanix.artgenerator.data.api.ApiService;
import com.selsanix.artgenerator.data.api.repo.MainRepository;
import com.selsanix.artgenerator.data.db.AppDatabase;
import com.selsanix.artgenerator.data.repository.FilesRepository;
import com.selsanix.artgenerator.data.store.DataStoreHelper;
import com.selsanix.artgenerator.ui.MainViewModel;
import com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel;
import com.selsanix.artgenerator.ui.home.HomeDiscoveryViewModel;
import com.selsanix.artgenerator.ui.home.HomeViewModel;
import com.selsanix.artgenerator.ui.image_ai.ImageAIViewModel;
import com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel;
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel;
import com.selsanix.artgenerator.ui.image_ai.result.ResultGenerateViewModel;
import com.selsanix.artgenerator.ui.library.LibraryViewModel;
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperViewModel;
import com.selsanix.artgenerator.ui.premium.PremiumViewModel;
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel;
import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel;
import com.selsanix.artgenerator.ui.splash.SplashViewModel;
import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel;
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The singleton component, written in the form Dagger would generate it (no annotation processor
 * runs). It holds the app-wide objects and builds the activity-retained, activity, fragment and
 * ViewModel components under it. The wallpaper backend's base URL comes from
 * ApiService.BASE_URL_PROPERTY, read when the component first needs the service.
 */
public final class DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl extends BaseApplication_HiltComponents$SingletonC {
  /**
   * The only source of Context in this component; context() reads it on every call instead of
   * keeping the Context in a field.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Shared by 14 of the 16 ViewModels in ViewModelCImpl's map; only GeneratingViewModel and
   * PreviewImageAIViewModel are built without it.
   */
  private final Provider<DataStoreHelper> dataStoreHelperProvider;

  /**
   * Building the Room database does not open the file; Room opens it on the first query, so the
   * component can be built on any thread.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * Depends on appDatabaseProvider, so the first get() here also creates the database if nothing
   * has yet.
   */
  private final Provider<FilesRepository> filesRepositoryProvider;

  /**
   * The first get() builds the whole HTTP stack (OkHttp client, Gson, Retrofit and the ApiService
   * proxy); later ViewModels reuse it.
   */
  private final Provider<MainRepository> mainRepositoryProvider;

  /**
   * Only wires providers; nothing is created until a provider's get() is called. The assignments
   * must stay in this order, because the FilesRepository lambda reads appDatabaseProvider by its
   * simple name, and Java requires a blank final field to be definitely assigned before a lambda
   * that reads it.
   */
  public DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    this.dataStoreHelperProvider = singleton(() -> new DataStoreHelper(context()));
    // Room finds AppDatabase_Impl by name at build(); the file name comes from
    // AppDatabase.DATABASE_NAME.
    this.appDatabaseProvider = singleton(() ->
        Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).build());
    // Calling appDatabaseProvider.get() twice returns the same database, and that database caches
    // each DAO, so both DAOs share one connection pool.
    this.filesRepositoryProvider = singleton(() -> new FilesRepository(
        appDatabaseProvider.get().wallpaperDao(), appDatabaseProvider.get().wallpaperFreeFromAdsDao()));
    this.mainRepositoryProvider = singleton(() -> new MainRepository(new ApiHelperImpl(
        new Retrofit.Builder()
            .baseUrl(ApiService.baseUrl())
            .client(new OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create(
                new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
            .build()
            .create(ApiService.class))));
  }

  /** One instance per component, created on first use. */
  private static <T> Provider<T> singleton(Provider<T> provider) {
    // DoubleCheck locks so that only one thread runs the lambda. If the lambda throws, nothing is
    // cached, so the next get() runs it again.
    return DoubleCheck.provider(provider);
  }

  /**
   * Returns the application Context held by the module, not an Activity, so objects created with
   * it can outlive any screen.
   */
  private Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  /** The ViewModels the Hilt factory may create: the keys of ViewModelCImpl's map. */
  private static Set<String> viewModelKeys() {
    // Builds a new set on each call. It must name the same classes as the keys of
    // getHiltViewModelMap: Hilt hands a class left out here to its default factory, and a listed
    // class with no map entry fails when that ViewModel is requested.
    return new HashSet<>(Arrays.asList(
        MainViewModel.class.getName(),
        SplashViewModel.class.getName(),
        HomeDiscoveryViewModel.class.getName(),
        HomeViewModel.class.getName(),
        LibraryViewModel.class.getName(),
        MyWallPaperViewModel.class.getName(),
        PremiumViewModel.class.getName(),
        PreviewVideoViewModel.class.getName(),
        TiktokDownloadViewModel.class.getName(),
        WallPaperViewModel.class.getName(),
        ListWallPaperViewModel.class.getName(),
        PreviewListViewModel.class.getName(),
        ImageAIViewModel.class.getName(),
        ResultGenerateViewModel.class.getName(),
        GeneratingViewModel.class.getName(),
        PreviewImageAIViewModel.class.getName()));
  }

  /**
   * Each call creates a new factory with a new key set and a new ViewModelCBuilder; only the
   * providers it reaches through this component are shared.
   */
  private DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(),
        new ViewModelCBuilder(this));
  }

  /** No class of the app has injected members, so the injection methods have nothing to do. */
  @Override
  public void injectBaseApplication() {
  }

  /**
   * An empty set leaves Hilt's fragment getContext behaviour at its default.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  /**
   * Hilt asks for a builder each time it creates a retained component; each builder produces an
   * independent ActivityRetainedCImpl.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(this);
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    ActivityRetainedCBuilder(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Holds only its lifecycle and the singleton; it keeps no scoped objects, so recreating it loses
   * nothing.
   */
  private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents$ActivityRetainedC {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    /**
     * Created once per retained component and returned unchanged by getActivityRetainedLifecycle,
     * so Hilt registers and clears its callbacks on this one object.
     */
    private final ActivityRetainedLifecycle activityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    ActivityRetainedCImpl(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components are built from the singleton alone; nothing from the retained
      // component is passed down.
      return new ActivityCBuilder(singletonCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycle;
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    ActivityCBuilder(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // The activity is discarded because ActivityCImpl has no binding that needs it; the builder
      // returns itself to keep the call chain.
      return this;
    }

    @Override
    public ActivityComponent build() {
      return new ActivityCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCImpl extends BaseApplication_HiltComponents$ActivityC {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    ActivityCImpl(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * No activity has members to inject, so injection does nothing.
     */
    @Override
    public void inject() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each activity gets its own factory object, but ViewModels built through it share the
      // singleton's repositories.
      return singletonCImpl.internalFactoryFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    FragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // The fragment is discarded for the same reason as the activity in ActivityCBuilder.
      return this;
    }

    @Override
    public FragmentComponent build() {
      return new FragmentCImpl(singletonCImpl);
    }
  }

  private static final class FragmentCImpl extends BaseApplication_HiltComponents$FragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    FragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void inject() {
    }

    /**
     * These two fragments have no injected members, so their injection methods are empty.
     */
    @Override
    public void injectListWallPaperFragment() {
    }

    @Override
    public void injectWallPaperFragment() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return singletonCImpl.internalFactoryFactory();
    }
  }

  /**
   * Hilt calls savedStateHandle() before build(). If build() runs first, every ViewModel below
   * that takes the handle receives null.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    ViewModelCBuilder(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is dropped; no ViewModel here takes it, so nothing registers cleanup on it.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  /**
   * One instance per ViewModel creation, bound to that ViewModel's SavedStateHandle; s is the
   * singleton component.
   */
  private static final class ViewModelCImpl extends BaseApplication_HiltComponents$ViewModelC {
    private final DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl s;

    private final SavedStateHandle handle;

    ViewModelCImpl(DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
        SavedStateHandle savedStateHandle) {
      this.s = singletonCImpl;
      this.handle = savedStateHandle;
    }

    /** Each ViewModel with its constructor arguments, keyed by its class name. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The map is rebuilt on every call, and its lambdas are not memoized, so each get()
      // constructs a new ViewModel. The objects passed in are shared, though: HomeViewModel and
      // ImageAIViewModel, for example, receive the same FilesRepository instance.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(MainViewModel.class.getName(), () -> new MainViewModel(s.dataStoreHelperProvider.get()));
      map.put(SplashViewModel.class.getName(), () -> new SplashViewModel(s.context(), s.dataStoreHelperProvider.get()));
      map.put(HomeDiscoveryViewModel.class.getName(), () -> new HomeDiscoveryViewModel(s.dataStoreHelperProvider.get(), s.mainRepositoryProvider.get()));
      map.put(HomeViewModel.class.getName(), () -> new HomeViewModel(s.context(), s.filesRepositoryProvider.get(), s.dataStoreHelperProvider.get()));
      map.put(LibraryViewModel.class.getName(), () -> new LibraryViewModel(s.context(), s.dataStoreHelperProvider.get()));
      map.put(MyWallPaperViewModel.class.getName(), () -> new MyWallPaperViewModel(s.context(), s.dataStoreHelperProvider.get()));
      // The handle belongs to this one creation, so two PremiumViewModels built through separate
      // ViewModelCImpls never share saved state.
      map.put(PremiumViewModel.class.getName(), () -> new PremiumViewModel(handle, s.dataStoreHelperProvider.get()));
      map.put(PreviewVideoViewModel.class.getName(), () -> new PreviewVideoViewModel(s.context(), s.dataStoreHelperProvider.get(), handle));
      map.put(TiktokDownloadViewModel.class.getName(), () -> new TiktokDownloadViewModel(s.context(), s.dataStoreHelperProvider.get(), s.mainRepositoryProvider.get(), handle));
      map.put(WallPaperViewModel.class.getName(), () -> new WallPaperViewModel(s.context(), s.dataStoreHelperProvider.get(), s.mainRepositoryProvider.get()));
      map.put(ListWallPaperViewModel.class.getName(), () -> new ListWallPaperViewModel(s.context(), s.dataStoreHelperProvider.get(), s.filesRepositoryProvider.get(), s.mainRepositoryProvider.get()));
      map.put(PreviewListViewModel.class.getName(), () -> new PreviewListViewModel(s.context(), s.dataStoreHelperProvider.get(), s.filesRepositoryProvider.get(), s.mainRepositoryProvider.get(), handle));
      map.put(ImageAIViewModel.class.getName(), () -> new ImageAIViewModel(s.context(), s.filesRepositoryProvider.get(), s.dataStoreHelperProvider.get()));
      map.put(ResultGenerateViewModel.class.getName(), () -> new ResultGenerateViewModel(handle, s.dataStoreHelperProvider.get()));
      // Needs only the saved state, so creating it touches none of the singleton's providers and
      // opens neither the database nor the network stack.
      map.put(GeneratingViewModel.class.getName(), () -> new GeneratingViewModel(handle));
      map.put(PreviewImageAIViewModel.class.getName(), () -> new PreviewImageAIViewModel(s.context()));
      return map;
    }
  }
}
