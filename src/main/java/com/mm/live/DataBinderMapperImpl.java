/*
 * Connects this module's one data-binding layout to its generated binding class. A layout resource
 * id is first turned into a local constant, then the root view's tag is checked, and then the
 * binding is built. The remaining methods do the reverse lookups: from a tag string to a layout
 * id, and from a BR id to its name. collectDependencies returns the mappers of the other modules,
 * which the data-binding library also queries for layouts not handled here.
 */
package com.mm.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.live.databinding.ActivityLiveSquareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constant must be positive, because lookups treat 0 as "layout not in this module".
   */
  private static final int LAYOUT_ACTIVITYLIVESQUARE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.live.R.layout.activity_live_square, LAYOUT_ACTIVITYLIVESQUARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout from another module skips the
    // block and ends at null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVESQUARE: {
          // Only the generated tag with the _0 suffix is accepted; any other non-null tag throws
          // instead of returning null.
          if ("layout/activity_live_square_0".equals(tag)) {
            return new ActivityLiveSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_square is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the multi-root form: a null or empty array returns null, and the tag is read from
    // the first root only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is registered here, so even a known layout id reaches null after the tag check.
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
    // A null or unregistered tag gives 0, the same "not found" value used above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than the single registered 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gift.DataBinderMapperImpl());
    result.add(new com.mm.call.DataBinderMapperImpl());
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
   * Nested holder classes are initialised by the JVM only on first access, so each map is filled
   * on its first lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_live_square_0", com.mm.live.R.layout.activity_live_square);
    }
  }
}
