/*
 * Connects GuideElseFragment's annotated view fields to the views with matching ids in the
 * inflated layout, and clears them on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * every field and the target, so a second unbind throws.
 */
package com.jalmetor.usabuy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.horlistview.HorizontalListView;
import com.jalmetor.usabuy.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GuideElseFragment_ViewBinding<T extends GuideElseFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public GuideElseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvHot = Utils.findRequiredViewAsType(source, R.id.lv_hot, "field 'lvHot'", HorizontalListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", HorizontalListView.class);
    target.linearRecommend = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'linearRecommend'", LinearLayout.class);
    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", HorizontalListView.class);
    target.linearSpecial = Utils.findRequiredViewAsType(source, R.id.linear_special, "field 'linearSpecial'", LinearLayout.class);
    target.lvSingle = Utils.findRequiredViewAsType(source, R.id.lv_single, "field 'lvSingle'", HorizontalListView.class);
    target.linearSingle = Utils.findRequiredViewAsType(source, R.id.linear_single, "field 'linearSingle'", LinearLayout.class);
    target.linearHot = Utils.findRequiredViewAsType(source, R.id.linear_hot, "field 'linearHot'", LinearLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvHot = null;
    target.lvRecommend = null;
    target.linearRecommend = null;
    target.lvSpecial = null;
    target.linearSpecial = null;
    target.lvSingle = null;
    target.linearSingle = null;
    target.linearHot = null;
    target.ptrFrame = null;
    target.scrollView = null;

    this.target = null;
  }
}
