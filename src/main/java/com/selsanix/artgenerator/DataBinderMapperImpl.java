/*
 * Turns a layout resource ID plus an inflated root view into the matching binding object for 35 of
 * the app's layouts, and maps view tags and binding property IDs back to layout IDs and names.
 * Static tables filled at class load do the work. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout ID
 * into a local constant from 1 to 35, and getDataBinder switches on that constant and checks the
 * root view's tag before constructing the binding class. InnerLayoutIdLookup goes from tag string
 * back to R.layout ID for getLayoutId, and InnerBrLookup turns a property ID into its name. Any
 * layout ID not in the table yields null, and collectDependencies names two further mappers.
 */
package com.selsanix.artgenerator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.databinding.ActivityHomeBindingImpl;
import com.selsanix.artgenerator.databinding.ActivityMainBindingImpl;
import com.selsanix.artgenerator.databinding.DialogNoInternetBindingImpl;
import com.selsanix.artgenerator.databinding.DialogPermissionCameraBindingImpl;
import com.selsanix.artgenerator.databinding.DialogPermissionLibraryBindingImpl;
import com.selsanix.artgenerator.databinding.DialogPermissionWriteBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentAiImageGeneratingBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentHomeBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentImageAiBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentLibraryBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentListWallpaperBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentMyWallpaperBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentPremiumBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentPremiumNewBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentPreviewImageAiBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentPreviewListBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentPreviewVideoBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentResultGenerateBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentSplashBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentTiktokDownloadBindingImpl;
import com.selsanix.artgenerator.databinding.FragmentWallpaperBindingImpl;
import com.selsanix.artgenerator.databinding.ItemCategoryWallpaperBindingImpl;
import com.selsanix.artgenerator.databinding.ItemDefaultBindingImpl;
import com.selsanix.artgenerator.databinding.ItemImageAiResultBindingImpl;
import com.selsanix.artgenerator.databinding.ItemImageRecentBindingImpl;
import com.selsanix.artgenerator.databinding.ItemLibraryBindingImpl;
import com.selsanix.artgenerator.databinding.ItemListWallpaperAllBindingImpl;
import com.selsanix.artgenerator.databinding.ItemMyWallpaperBindingImpl;
import com.selsanix.artgenerator.databinding.ItemPageGuideTiktokBindingImpl;
import com.selsanix.artgenerator.databinding.ItemPageIntroBindingImpl;
import com.selsanix.artgenerator.databinding.ItemPhotoSlideBindingImpl;
import com.selsanix.artgenerator.databinding.ItemPreviewListBindingImpl;
import com.selsanix.artgenerator.databinding.ItemWallpaperDiscoveryBindingImpl;
import com.selsanix.artgenerator.databinding.ItemWallpaperFavouriteBindingImpl;
import com.selsanix.artgenerator.databinding.LayoutUnlockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method is final and all lookup state is static, so it is shared by every instance and
 * filled once when the class loads; instances hold no fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 35 and none equals 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as a layout this mapper does not handle, so a constant
   * set to 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DIALOGNOINTERNET = 3;

  private static final int LAYOUT_DIALOGPERMISSIONCAMERA = 4;

  private static final int LAYOUT_DIALOGPERMISSIONLIBRARY = 5;

  private static final int LAYOUT_DIALOGPERMISSIONWRITE = 6;

  private static final int LAYOUT_FRAGMENTAIIMAGEGENERATING = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTIMAGEAI = 9;

  private static final int LAYOUT_FRAGMENTLIBRARY = 10;

  private static final int LAYOUT_FRAGMENTLISTWALLPAPER = 11;

  private static final int LAYOUT_FRAGMENTMYWALLPAPER = 12;

  private static final int LAYOUT_FRAGMENTPREMIUM = 13;

  private static final int LAYOUT_FRAGMENTPREMIUMNEW = 14;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGEAI = 15;

  private static final int LAYOUT_FRAGMENTPREVIEWLIST = 16;

  private static final int LAYOUT_FRAGMENTPREVIEWVIDEO = 17;

  private static final int LAYOUT_FRAGMENTRESULTGENERATE = 18;

  private static final int LAYOUT_FRAGMENTSPLASH = 19;

  private static final int LAYOUT_FRAGMENTTIKTOKDOWNLOAD = 20;

  private static final int LAYOUT_FRAGMENTWALLPAPER = 21;

  private static final int LAYOUT_ITEMCATEGORYWALLPAPER = 22;

  private static final int LAYOUT_ITEMDEFAULT = 23;

  private static final int LAYOUT_ITEMIMAGEAIRESULT = 24;

  private static final int LAYOUT_ITEMIMAGERECENT = 25;

  private static final int LAYOUT_ITEMLIBRARY = 26;

  private static final int LAYOUT_ITEMLISTWALLPAPERALL = 27;

  private static final int LAYOUT_ITEMMYWALLPAPER = 28;

  private static final int LAYOUT_ITEMPAGEGUIDETIKTOK = 29;

  private static final int LAYOUT_ITEMPAGEINTRO = 30;

  private static final int LAYOUT_ITEMPHOTOSLIDE = 31;

  private static final int LAYOUT_ITEMPREVIEWLIST = 32;

  private static final int LAYOUT_ITEMWALLPAPERDISCOVERY = 33;

  private static final int LAYOUT_ITEMWALLPAPERFAVOURITE = 34;

  /**
   * Highest constant; it equals the number of layouts, the capacity given to both layout tables
   * and the number of switch cases in getDataBinder.
   */
  private static final int LAYOUT_LAYOUTUNLOCK = 35;

  /**
   * Keyed by R.layout ID and valued by the local constants above. Being public and static, it is
   * shared by every instance and readable from outside the class. The initial capacity of 35
   * matches the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each layout needs three matching entries: a put here, a case in getDataBinder that compares
    // its tag, and a tag-to-ID put in InnerLayoutIdLookup. Without the put here getDataBinder
    // returns null for it; without the case it also falls through to null; without the tag entry
    // getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_internet, LAYOUT_DIALOGNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_camera, LAYOUT_DIALOGPERMISSIONCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_library, LAYOUT_DIALOGPERMISSIONLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_write, LAYOUT_DIALOGPERMISSIONWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_image_generating, LAYOUT_FRAGMENTAIIMAGEGENERATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_ai, LAYOUT_FRAGMENTIMAGEAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_wallpaper, LAYOUT_FRAGMENTLISTWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_wallpaper, LAYOUT_FRAGMENTMYWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premium, LAYOUT_FRAGMENTPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premium_new, LAYOUT_FRAGMENTPREMIUMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image_ai, LAYOUT_FRAGMENTPREVIEWIMAGEAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_list, LAYOUT_FRAGMENTPREVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_video, LAYOUT_FRAGMENTPREVIEWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_generate, LAYOUT_FRAGMENTRESULTGENERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tiktok_download, LAYOUT_FRAGMENTTIKTOKDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallpaper, LAYOUT_FRAGMENTWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_wallpaper, LAYOUT_ITEMCATEGORYWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default, LAYOUT_ITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_ai_result, LAYOUT_ITEMIMAGEAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_recent, LAYOUT_ITEMIMAGERECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library, LAYOUT_ITEMLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_wallpaper_all, LAYOUT_ITEMLISTWALLPAPERALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_wallpaper, LAYOUT_ITEMMYWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_guide_tiktok, LAYOUT_ITEMPAGEGUIDETIKTOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_intro, LAYOUT_ITEMPAGEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_slide, LAYOUT_ITEMPHOTOSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_list, LAYOUT_ITEMPREVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallpaper_discovery, LAYOUT_ITEMWALLPAPERDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallpaper_favourite, LAYOUT_ITEMWALLPAPERFAVOURITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_unlock, LAYOUT_LAYOUTUNLOCK);
  }

  /**
   * Returns a new list on each call, holding fresh instances of two other mappers: one from the
   * AndroidX base adapters package and one from com.base.baselibrary, for layouts and property IDs
   * that belong to those modules rather than to this one.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.base.baselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of the 35
   * layouts in INTERNAL_LAYOUT_ID_LOOKUP. For a known layout it never returns null: it either
   * constructs the binding or throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an R.layout ID from another module is absent from the table, get returns 0, the if
    // block is skipped and the method returns null without looking at the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this mapper's, so a view from
      // any other layout passes through even if it has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag fails here with a RuntimeException instead
        // of returning null, so the caller cannot mistake it for an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string "layout/<name>_0" for its own layout. The literal
      // sits on the left of equals, so a tag that is not a String simply fails the comparison. Any
      // other tag, including one for a different layout or one with a suffix other than _0, throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        // Activity layouts come first, constants 1 and 2; each binding is built from the root view
        // and the DataBindingComponent passed in.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Dialog layouts, constants 3 to 6, under the same tag rule as every other case.
        case  LAYOUT_DIALOGNOINTERNET: {
          if ("layout/dialog_no_internet_0".equals(tag)) {
            return new DialogNoInternetBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONCAMERA: {
          if ("layout/dialog_permission_camera_0".equals(tag)) {
            return new DialogPermissionCameraBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONLIBRARY: {
          if ("layout/dialog_permission_library_0".equals(tag)) {
            return new DialogPermissionLibraryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_library is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONWRITE: {
          if ("layout/dialog_permission_write_0".equals(tag)) {
            return new DialogPermissionWriteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_write is invalid. Received: " + tag);
        }
        // Fragment layouts, constants 7 to 21.
        case  LAYOUT_FRAGMENTAIIMAGEGENERATING: {
          if ("layout/fragment_ai_image_generating_0".equals(tag)) {
            return new FragmentAiImageGeneratingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_image_generating is invalid. Received: " + tag);
        }
        // Example: layoutId R.layout.fragment_home maps to 8, which selects this case. Tag
        // "layout/fragment_home_0" builds FragmentHomeBindingImpl, while "layout/fragment_home_1"
        // or "layout/item_default_0" throws.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEAI: {
          if ("layout/fragment_image_ai_0".equals(tag)) {
            return new FragmentImageAiBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_image_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTWALLPAPER: {
          if ("layout/fragment_list_wallpaper_0".equals(tag)) {
            return new FragmentListWallpaperBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_list_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYWALLPAPER: {
          if ("layout/fragment_my_wallpaper_0".equals(tag)) {
            return new FragmentMyWallpaperBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUM: {
          if ("layout/fragment_premium_0".equals(tag)) {
            return new FragmentPremiumBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUMNEW: {
          if ("layout/fragment_premium_new_0".equals(tag)) {
            return new FragmentPremiumNewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_premium_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGEAI: {
          if ("layout/fragment_preview_image_ai_0".equals(tag)) {
            return new FragmentPreviewImageAiBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWLIST: {
          if ("layout/fragment_preview_list_0".equals(tag)) {
            return new FragmentPreviewListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWVIDEO: {
          if ("layout/fragment_preview_video_0".equals(tag)) {
            return new FragmentPreviewVideoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTGENERATE: {
          if ("layout/fragment_result_generate_0".equals(tag)) {
            return new FragmentResultGenerateBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_result_generate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIKTOKDOWNLOAD: {
          if ("layout/fragment_tiktok_download_0".equals(tag)) {
            return new FragmentTiktokDownloadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_tiktok_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLPAPER: {
          if ("layout/fragment_wallpaper_0".equals(tag)) {
            return new FragmentWallpaperBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper is invalid. Received: " + tag);
        }
        // Item layouts, constants 22 to 34. Each call constructs a new binding, so every inflated
        // item view gets its own instance.
        case  LAYOUT_ITEMCATEGORYWALLPAPER: {
          if ("layout/item_category_wallpaper_0".equals(tag)) {
            return new ItemCategoryWallpaperBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_category_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULT: {
          if ("layout/item_default_0".equals(tag)) {
            return new ItemDefaultBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEAIRESULT: {
          if ("layout/item_image_ai_result_0".equals(tag)) {
            return new ItemImageAiResultBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_image_ai_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGERECENT: {
          if ("layout/item_image_recent_0".equals(tag)) {
            return new ItemImageRecentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_image_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARY: {
          if ("layout/item_library_0".equals(tag)) {
            return new ItemLibraryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTWALLPAPERALL: {
          if ("layout/item_list_wallpaper_all_0".equals(tag)) {
            return new ItemListWallpaperAllBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_list_wallpaper_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYWALLPAPER: {
          if ("layout/item_my_wallpaper_0".equals(tag)) {
            return new ItemMyWallpaperBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_my_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGEGUIDETIKTOK: {
          if ("layout/item_page_guide_tiktok_0".equals(tag)) {
            return new ItemPageGuideTiktokBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_page_guide_tiktok is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGEINTRO: {
          if ("layout/item_page_intro_0".equals(tag)) {
            return new ItemPageIntroBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_page_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSLIDE: {
          if ("layout/item_photo_slide_0".equals(tag)) {
            return new ItemPhotoSlideBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_photo_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIEWLIST: {
          if ("layout/item_preview_list_0".equals(tag)) {
            return new ItemPreviewListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_preview_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLPAPERDISCOVERY: {
          if ("layout/item_wallpaper_discovery_0".equals(tag)) {
            return new ItemWallpaperDiscoveryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_wallpaper_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLPAPERFAVOURITE: {
          if ("layout/item_wallpaper_favourite_0".equals(tag)) {
            return new ItemWallpaperFavouriteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_wallpaper_favourite is invalid. Received: " + tag);
        }
        // Last case, constant 35. A layout added after it needs a constant above 35; the
        // capacities of 35 given to the tables are only initial sizes.
        case  LAYOUT_LAYOUTUNLOCK: {
          if ("layout/layout_unlock_0".equals(tag)) {
            return new LayoutUnlockBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_unlock is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the ID lookup gave 0. All 35 constants have a case, so every known ID
    // either returns or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant. Null or empty views gives null. For one of the 35 layouts it only checks
   * that the first view has a tag, throwing if not, and otherwise still returns null, since no
   * case here builds a binding from several views. For an unknown layout it returns null without
   * touching views[0].
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag such as "layout/item_default_0" into
   * R.layout.item_default through InnerLayoutIdLookup. A null tag, or any string that is not one
   * of the 35 keys, returns 0, which stands for not found.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before returning avoids the NullPointerException that auto-unboxing a
    // missing entry would raise.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property ID to its name through InnerBrLookup. IDs 0 to 14 resolve, and any other ID,
   * including a negative one, gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Property ID to property name. ID 0 is "_all", and IDs 1 to 14 follow the character-code order
   * of the names, so "viewModel" (13) precedes "viewmodel" (14). Those two differ only in case and
   * are separate entries with separate IDs.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 15 covers IDs 0 to 14.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "adapterResultImage");
      sKeys.put(3, "isAllowPreview");
      sKeys.put(4, "isModeSelect");
      sKeys.put(5, "isTabHot");
      sKeys.put(6, "item");
      sKeys.put(7, "itemPosition");
      sKeys.put(8, "listSelected");
      sKeys.put(9, "listener");
      sKeys.put(10, "modeSelected");
      sKeys.put(11, "posSelected");
      sKeys.put(12, "viewListener");
      sKeys.put(13, "viewModel");
      sKeys.put(14, "viewmodel");
    }
  }

  /**
   * Tag string to R.layout ID, read here by getLayoutId. Keys must match, character for character,
   * the strings getDataBinder compares against. A tag that resolves here but fails there, or the
   * reverse, would leave a layout reachable by one path only.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keyed by String, unlike the integer-keyed tables, because lookups start from a tag. 35 is
     * only the requested initial capacity, and the map still grows if more entries are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each value is the same R.layout ID that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. Calling
      // getLayoutId and then getDataBinder with the same view therefore lands on the matching
      // case.
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/dialog_no_internet_0", R.layout.dialog_no_internet);
      sKeys.put("layout/dialog_permission_camera_0", R.layout.dialog_permission_camera);
      sKeys.put("layout/dialog_permission_library_0", R.layout.dialog_permission_library);
      sKeys.put("layout/dialog_permission_write_0", R.layout.dialog_permission_write);
      sKeys.put("layout/fragment_ai_image_generating_0", R.layout.fragment_ai_image_generating);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_image_ai_0", R.layout.fragment_image_ai);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_list_wallpaper_0", R.layout.fragment_list_wallpaper);
      sKeys.put("layout/fragment_my_wallpaper_0", R.layout.fragment_my_wallpaper);
      sKeys.put("layout/fragment_premium_0", R.layout.fragment_premium);
      sKeys.put("layout/fragment_premium_new_0", R.layout.fragment_premium_new);
      sKeys.put("layout/fragment_preview_image_ai_0", R.layout.fragment_preview_image_ai);
      sKeys.put("layout/fragment_preview_list_0", R.layout.fragment_preview_list);
      sKeys.put("layout/fragment_preview_video_0", R.layout.fragment_preview_video);
      sKeys.put("layout/fragment_result_generate_0", R.layout.fragment_result_generate);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_tiktok_download_0", R.layout.fragment_tiktok_download);
      sKeys.put("layout/fragment_wallpaper_0", R.layout.fragment_wallpaper);
      sKeys.put("layout/item_category_wallpaper_0", R.layout.item_category_wallpaper);
      sKeys.put("layout/item_default_0", R.layout.item_default);
      sKeys.put("layout/item_image_ai_result_0", R.layout.item_image_ai_result);
      sKeys.put("layout/item_image_recent_0", R.layout.item_image_recent);
      sKeys.put("layout/item_library_0", R.layout.item_library);
      sKeys.put("layout/item_list_wallpaper_all_0", R.layout.item_list_wallpaper_all);
      sKeys.put("layout/item_my_wallpaper_0", R.layout.item_my_wallpaper);
      sKeys.put("layout/item_page_guide_tiktok_0", R.layout.item_page_guide_tiktok);
      sKeys.put("layout/item_page_intro_0", R.layout.item_page_intro);
      sKeys.put("layout/item_photo_slide_0", R.layout.item_photo_slide);
      sKeys.put("layout/item_preview_list_0", R.layout.item_preview_list);
      sKeys.put("layout/item_wallpaper_discovery_0", R.layout.item_wallpaper_discovery);
      sKeys.put("layout/item_wallpaper_favourite_0", R.layout.item_wallpaper_favourite);
      sKeys.put("layout/layout_unlock_0", R.layout.layout_unlock);
    }
  }
}
