/*
 * Maps data-binding layout ids and BR ids for the app module. Its own tables hold no layouts and
 * only the _all BR id, so binding requests return null here and the framework also consults the
 * base-adapters mapper returned by collectDependencies.
 */
package com.elrivik.zepeto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = 
        new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // SparseIntArray.get returns 0 for absent keys, and the table is empty, so every id misses,
      // the tag check is skipped and null is returned.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
              throw new RuntimeException("view must have a tag");
          } 
       }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // Checked before views[0] is read, so an empty array cannot cause an index error.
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
      if(tag == null) {
          return 0;
      }
      // Unknown tags give 0, the same result as a null tag.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
      // Id 0 gives _all, matching BR._all; SparseArray.get returns null for any other id.
      return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
                List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
                result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
                return result;
  }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
