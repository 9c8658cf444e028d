/*
 * ButterKnife view binding for GuideAllFragment. The constructor looks up the grid and the
 * pull-to-refresh frame by id in the inflated view and stores them in the target's fields. unbind
 * sets those fields back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmetor.usabuy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.usabuy.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GuideAllFragment_ViewBinding<T extends GuideAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuideAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gvAllBusiness = Utils.findRequiredViewAsType(source, R.id.gv_all_business, "field 'gvAllBusiness'", GridView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvAllBusiness = null;
    target.ptrFrame = null;

    this.target = null;
  }
}
