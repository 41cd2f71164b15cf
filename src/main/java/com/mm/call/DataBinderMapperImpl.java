/*
 * Maps the single data-binding layout activity_video_card to its binding class and answers the
 * lookups the androidx data binding runtime makes: layout id to binding, tag to layout id, and BR
 * id to name. getDataBinder first turns the resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building
 * ActivityVideoCardBindingImpl. getLayoutId does the reverse mapping from tag to resource id.
 * collectDependencies hands back nine further mappers from the base adapters library and the other
 * com.mm packages.
 */
package com.mm.call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.call.databinding.ActivityVideoCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this package".
   */
  private static final int LAYOUT_ACTIVITYVIDEOCARD = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_card, LAYOUT_ACTIVITYVIDEOCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId maps to 0, which skips the tag check and returns null instead of
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEOCARD: {
          // The tag must match this exact string. A null tag has already thrown RuntimeException,
          // and any other non-null tag throws IllegalArgumentException with the received value.
          if ("layout/activity_video_card_0".equals(tag)) {
            return new ActivityVideoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_card is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both a null tag and an unregistered tag give 0, the same "absent" value that getDataBinder
    // treats as unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, mapped to "_all", is registered; SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gift.DataBinderMapperImpl());
    result.add(new com.mm.chat.DataBinderMapperImpl());
    result.add(new com.mm.common.DataBinderMapperImpl());
    result.add(new com.mm.dimen.DataBinderMapperImpl());
    result.add(new com.mm.extension.DataBinderMapperImpl());
    result.add(new com.mm.framework.DataBinderMapperImpl());
    result.add(new com.mm.push.DataBinderMapperImpl());
    result.add(new com.mm.res.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested holder, this class fills its table on first access to sKeys, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag string that
   * getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_video_card_0", R.layout.activity_video_card);
    }
  }
}
