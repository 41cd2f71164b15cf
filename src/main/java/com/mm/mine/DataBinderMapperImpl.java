/*
 * Maps layout resource ids to data-binding classes for this module's seven layouts and names the
 * other modules' mappers to consult as well. getDataBinder turns an R.layout id into a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * "layout/<name>_0" string, and constructs the matching BindingImpl. getLayoutId goes the other
 * way, from tag to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString maps variable
 * ids to names through InnerBrLookup. The two layout tables and the switch must stay in step, so
 * adding a layout needs a new constant, an entry in both tables and a new case.
 */
package com.mm.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.mine.databinding.ActAddAccostVoiceBindingImpl;
import com.mm.mine.databinding.ActSetAccostVoiceBindingImpl;
import com.mm.mine.databinding.ActivityAddAliBindingImpl;
import com.mm.mine.databinding.ActivityUserGiftWallBindingImpl;
import com.mm.mine.databinding.ActivityUserInfoBindingImpl;
import com.mm.mine.databinding.ActivityUserInfoDetailNewBindingImpl;
import com.mm.mine.databinding.FragmentUserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ACTADDACCOSTVOICE = 1;

  private static final int LAYOUT_ACTSETACCOSTVOICE = 2;

  private static final int LAYOUT_ACTIVITYADDALI = 3;

  private static final int LAYOUT_ACTIVITYUSERGIFTWALL = 4;

  private static final int LAYOUT_ACTIVITYUSERINFO = 5;

  private static final int LAYOUT_ACTIVITYUSERINFODETAILNEW = 6;

  private static final int LAYOUT_FRAGMENTUSERINFO = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_add_accost_voice, LAYOUT_ACTADDACCOSTVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_set_accost_voice, LAYOUT_ACTSETACCOSTVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_ali, LAYOUT_ACTIVITYADDALI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_gift_wall, LAYOUT_ACTIVITYUSERGIFTWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info_detail_new, LAYOUT_ACTIVITYUSERINFODETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_add_ali gives 3 and reaches that case, while a layout id from
    // another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this fails instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTADDACCOSTVOICE: {
          // Only the "_0" tag is accepted for each layout; any other tag on a known layout throws
          // with the received tag in the message.
          if("layout/act_add_accost_voice_0".equals(tag)) {
            return new ActAddAccostVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_add_accost_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETACCOSTVOICE: {
          if("layout/act_set_accost_voice_0".equals(tag)) {
            return new ActSetAccostVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_set_accost_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDALI: {
          if("layout/activity_add_ali_0".equals(tag)) {
            return new ActivityAddAliBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_ali is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERGIFTWALL: {
          if("layout/activity_user_gift_wall_0".equals(tag)) {
            return new ActivityUserGiftWallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_gift_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFODETAILNEW: {
          if("layout/activity_user_info_detail_new_0".equals(tag)) {
            return new ActivityUserInfoDetailNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Overload for layouts built from several root views; a null or empty array returns null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no case follows, so even a known, tagged layout
    // returns null here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value the sparse lookup
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each added mapper covers another module's layouts; the list holds six of them in the order
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gift.DataBinderMapperImpl());
    result.add(new com.mm.common.DataBinderMapperImpl());
    result.add(new com.mm.dimen.DataBinderMapperImpl());
    result.add(new com.mm.framework.DataBinderMapperImpl());
    result.add(new com.mm.res.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 3 map to the variable names used by this module's bindings, with 0 as the data
     * binding "_all" id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "mViewModel");
      sKeys.put(3, "onClick");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same root-view tags that getDataBinder checks, and values are the R.layout ids
     * used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/act_add_accost_voice_0", R.layout.act_add_accost_voice);
      sKeys.put("layout/act_set_accost_voice_0", R.layout.act_set_accost_voice);
      sKeys.put("layout/activity_add_ali_0", R.layout.activity_add_ali);
      sKeys.put("layout/activity_user_gift_wall_0", R.layout.activity_user_gift_wall);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_user_info_detail_new_0", R.layout.activity_user_info_detail_new);
      sKeys.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
    }
  }
}
