/*
 * Turns a layout id and an inflated root view into the matching generated binding class of this
 * module. A layout id is first mapped to a small local code. That code selects the binding class,
 * and the root view's tag must equal the expected layout tag string or the call throws. Separate
 * tables map tag strings back to layout ids and binding variable ids to names, and
 * collectDependencies supplies the mappers of other modules.
 */
package com.mm.dynamic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.dynamic.databinding.ActivityTrendStoryBindingImpl;
import com.mm.dynamic.databinding.FragmentUserInfoDynamicBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout not handled here.
     */
    private static final int LAYOUT_ACTIVITYTRENDSTORY = 1;
    private static final int LAYOUT_FRAGMENTUSERINFODYNAMIC = 2;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
    /**
     * Holder class whose map is built only when getLayoutId first touches it, since Java
     * initialises a nested class on first use.
     */
    private static final class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);
        static {
            sKeys.put("layout/activity_trend_story_0", R.layout.activity_trend_story);
            sKeys.put("layout/fragment_user_info_dynamic_0", R.layout.fragment_user_info_dynamic);
        }
    }
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trend_story, LAYOUT_ACTIVITYTRENDSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_dynamic, LAYOUT_FRAGMENTUSERINFODYNAMIC);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_user_info_dynamic maps to 2, so the tag must be exactly
        // "layout/fragment_user_info_dynamic_0". Any layout id not in the table yields 0, and the
        // method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYTRENDSTORY: {
                    if ("layout/activity_trend_story_0".equals(tag)) {
                        return new ActivityTrendStoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_trend_story is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERINFODYNAMIC: {
                    if ("layout/fragment_user_info_dynamic_0".equals(tag)) {
                        return new FragmentUserInfoDynamicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_info_dynamic is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null or unrecognised tag gives 0, the same value used for no layout.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id gives null from the SparseArray.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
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
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

}
