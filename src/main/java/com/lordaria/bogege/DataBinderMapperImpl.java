/*
 * Maps Android layout resource ids and root-view tags to concrete ViewDataBinding classes for
 * sixteen layouts. A static SparseIntArray turns each R.layout id into a small local constant, and
 * getDataBinder switches on that constant, checks the view's tag string, and only then constructs
 * the matching binding. getLayoutId goes the other way, from tag string to layout id, through a
 * nested HashMap that the JVM initializes only on its first use. convertBrIdToString resolves
 * binding variable ids to their names, and collectDependencies hands back one further mapper from
 * the base adapters library.
 */
package com.lordaria.bogege;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.databinding.ActivityChatBindingImpl;
import com.lordaria.bogege.databinding.ActivityErrorNetworkBindingImpl;
import com.lordaria.bogege.databinding.ActivityLiveBindingImpl;
import com.lordaria.bogege.databinding.ActivityMainBindingImpl;
import com.lordaria.bogege.databinding.ActivityPlaybackBindingImpl;
import com.lordaria.bogege.databinding.ActivityPrivacyServiceBindingImpl;
import com.lordaria.bogege.databinding.ActivitySplashScreenBindingImpl;
import com.lordaria.bogege.databinding.ActivityVideoBindingImpl;
import com.lordaria.bogege.databinding.ActivityWebviewBindingImpl;
import com.lordaria.bogege.databinding.FragmentClassifyBindingImpl;
import com.lordaria.bogege.databinding.FragmentHomePageBindingImpl;
import com.lordaria.bogege.databinding.FragmentLiveBindingImpl;
import com.lordaria.bogege.databinding.FragmentLowerShelfBindingImpl;
import com.lordaria.bogege.databinding.FragmentMineBindingImpl;
import com.lordaria.bogege.databinding.FragmentShoppingCartBindingImpl;
import com.lordaria.bogege.databinding.FragmentUpperShelfBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYERRORNETWORK = 2;

  private static final int LAYOUT_ACTIVITYLIVE = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYPLAYBACK = 5;

  private static final int LAYOUT_ACTIVITYPRIVACYSERVICE = 6;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 7;

  private static final int LAYOUT_ACTIVITYVIDEO = 8;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 9;

  private static final int LAYOUT_FRAGMENTCLASSIFY = 10;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 11;

  private static final int LAYOUT_FRAGMENTLIVE = 12;

  private static final int LAYOUT_FRAGMENTLOWERSHELF = 13;

  private static final int LAYOUT_FRAGMENTMINE = 14;

  private static final int LAYOUT_FRAGMENTSHOPPINGCART = 15;

  private static final int LAYOUT_FRAGMENTUPPERSHELF = 16;

  /**
   * The capacity of 16 matches the number of entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are the app's layout resource ids and values are the local constants the switch in
    // getDataBinder uses; a layout missing here never reaches its case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_network, LAYOUT_ACTIVITYERRORNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_service, LAYOUT_ACTIVITYPRIVACYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_classify, LAYOUT_FRAGMENTCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lower_shelf, LAYOUT_FRAGMENTLOWERSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping_cart, LAYOUT_FRAGMENTSHOPPINGCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upper_shelf, LAYOUT_FRAGMENTUPPERSHELF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from the lookup, so the whole block is skipped and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Checked before the switch, so a known layout whose root view has no tag fails with
      // RuntimeException whatever its case would expect.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name plus the suffix "_0". For example,
      // R.layout.activity_main maps to 4, the tag must equal "layout/activity_main_0", and an
      // ActivityMainBindingImpl is returned. Any other tag throws IllegalArgumentException naming
      // the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERRORNETWORK: {
          if ("layout/activity_error_network_0".equals(tag)) {
            return new ActivityErrorNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error_network is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVE: {
          if ("layout/activity_live_0".equals(tag)) {
            return new ActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYBACK: {
          if ("layout/activity_playback_0".equals(tag)) {
            return new ActivityPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSERVICE: {
          if ("layout/activity_privacy_service_0".equals(tag)) {
            return new ActivityPrivacyServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new ActivitySplashScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFY: {
          if ("layout/fragment_classify_0".equals(tag)) {
            return new FragmentClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOWERSHELF: {
          if ("layout/fragment_lower_shelf_0".equals(tag)) {
            return new FragmentLowerShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lower_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPINGCART: {
          if ("layout/fragment_shopping_cart_0".equals(tag)) {
            return new FragmentShoppingCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPPERSHELF: {
          if ("layout/fragment_upper_shelf_0".equals(tag)) {
            return new FragmentUpperShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upper_shelf is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup table, because every case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view falls through to
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 instead of reaching HashMap.get.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null here and 0 to the caller. For example, "layout/fragment_mine_0"
    // returns R.layout.fragment_mine.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table, and that null is passed
    // straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry, the base adapters mapper, which this mapper reports
    // as its dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable id to name table: 0 is "_all", followed by two named variables. The capacity
   * of 4 leaves room beyond the three entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "liveing");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key must stay identical to the string its
   * case compares against, or getLayoutId and getDataBinder will disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_chat_0", com.lordaria.bogege.R.layout.activity_chat);
      sKeys.put("layout/activity_error_network_0", com.lordaria.bogege.R.layout.activity_error_network);
      sKeys.put("layout/activity_live_0", com.lordaria.bogege.R.layout.activity_live);
      sKeys.put("layout/activity_main_0", com.lordaria.bogege.R.layout.activity_main);
      sKeys.put("layout/activity_playback_0", com.lordaria.bogege.R.layout.activity_playback);
      sKeys.put("layout/activity_privacy_service_0", com.lordaria.bogege.R.layout.activity_privacy_service);
      sKeys.put("layout/activity_splash_screen_0", com.lordaria.bogege.R.layout.activity_splash_screen);
      sKeys.put("layout/activity_video_0", com.lordaria.bogege.R.layout.activity_video);
      sKeys.put("layout/activity_webview_0", com.lordaria.bogege.R.layout.activity_webview);
      sKeys.put("layout/fragment_classify_0", com.lordaria.bogege.R.layout.fragment_classify);
      sKeys.put("layout/fragment_home_page_0", com.lordaria.bogege.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_live_0", com.lordaria.bogege.R.layout.fragment_live);
      sKeys.put("layout/fragment_lower_shelf_0", com.lordaria.bogege.R.layout.fragment_lower_shelf);
      sKeys.put("layout/fragment_mine_0", com.lordaria.bogege.R.layout.fragment_mine);
      sKeys.put("layout/fragment_shopping_cart_0", com.lordaria.bogege.R.layout.fragment_shopping_cart);
      sKeys.put("layout/fragment_upper_shelf_0", com.lordaria.bogege.R.layout.fragment_upper_shelf);
    }
  }
}
