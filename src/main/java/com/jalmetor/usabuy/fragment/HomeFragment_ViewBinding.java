/*
 * Looks up the home screen's views by resource id under a root view, stores them in the matching
 * fields of a HomeFragment, and wires ten of them (avatar, transport, helptext, the three notices,
 * cservice, buy, tvMore, guide) to the fragment's single onClick. The constructor does all the
 * lookups and listener wiring. unbind reverses it by nulling the fragment's fields and detaching
 * the listeners. The private View fields link the two steps, and once unbind has run a second call
 * throws.
 */
package com.jalmetor.usabuy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.view.NoScrollGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T is bounded by HomeFragment, so any subclass of that fragment can be bound by this same class.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null here as the
   * already-cleared state.
   */
  protected T target;

  /**
   * This and the other private View fields hold only the clickable views, kept so unbind can
   * remove their listeners without looking them up again.
   */
  private View avatarView;

  private View transportView;

  private View helptextView;

  private View notice1View;

  private View notice2View;

  private View notice3View;

  private View cserviceView;

  private View buyView;

  private View tvMoreView;

  private View guideView;

  /**
   * Needs to run on the UI thread. source is the root to search, and every id here is required, so
   * a missing view stops binding with an exception whose message quotes the description string,
   * for example "field 'viewpager'".
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, because the untyped View is needed both for the field cast
    // and for the listener.
    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.lyDots = Utils.findRequiredViewAsType(source, R.id.ly_dots, "field 'lyDots'", LinearLayout.class);
    target.rlAdroot = Utils.findRequiredViewAsType(source, R.id.rl_adroot, "field 'rlAdroot'", RelativeLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.transportOrder = Utils.findRequiredViewAsType(source, R.id.transport_order, "field 'transportOrder'", LinearLayout.class);
    target.buyOrder = Utils.findRequiredViewAsType(source, R.id.buy_order, "field 'buyOrder'", LinearLayout.class);
    // Clickable views are found and cast in two steps so the plain View can be kept in avatarView;
    // castView fails with the field name in its message if the layout holds a different widget
    // type.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores further clicks until its re-enable posted to the main thread
    // runs, so a quick double tap across these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so HomeFragment.onClick must tell the
        // ten sources apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transport, "field 'transport' and method 'onClick'");
    target.transport = Utils.castView(view, R.id.transport, "field 'transport'", LinearLayout.class);
    transportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.servicenum = Utils.findRequiredViewAsType(source, R.id.servicenum, "field 'servicenum'", TextView.class);
    target.mailnum = Utils.findRequiredViewAsType(source, R.id.mailnum, "field 'mailnum'", TextView.class);
    target.timenum = Utils.findRequiredViewAsType(source, R.id.timenum, "field 'timenum'", TextView.class);
    target.orderll = Utils.findRequiredViewAsType(source, R.id.orderll, "field 'orderll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.helptext, "field 'helptext' and method 'onClick'");
    target.helptext = Utils.castView(view, R.id.helptext, "field 'helptext'", TextView.class);
    helptextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice1, "field 'notice1' and method 'onClick'");
    target.notice1 = Utils.castView(view, R.id.notice1, "field 'notice1'", LinearLayout.class);
    notice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice2, "field 'notice2' and method 'onClick'");
    target.notice2 = Utils.castView(view, R.id.notice2, "field 'notice2'", LinearLayout.class);
    notice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice3, "field 'notice3' and method 'onClick'");
    target.notice3 = Utils.castView(view, R.id.notice3, "field 'notice3'", LinearLayout.class);
    notice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.transportScrollview = Utils.findRequiredViewAsType(source, R.id.transport_scrollview, "field 'transportScrollview'", HorizontalScrollView.class);
    target.buyScrollview = Utils.findRequiredViewAsType(source, R.id.buy_scrollview, "field 'buyScrollview'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.cservice, "field 'cservice' and method 'onClick'");
    target.cservice = Utils.castView(view, R.id.cservice, "field 'cservice'", LinearLayout.class);
    cserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", LinearLayout.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views go straight to the typed field through findRequiredViewAsType and are
    // not kept here, since unbind has no listener of theirs to remove.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.guide, "field 'guide' and method 'onClick'");
    target.guide = Utils.castView(view, R.id.guide, "field 'guide'", LinearLayout.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.noneNet = Utils.findRequiredViewAsType(source, R.id.none_net, "field 'noneNet'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. Clearing happens in three stages: the fragment's
   * view fields, then the click listeners, then this.target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Example: a fragment that unbinds in onDestroyView and calls it again later sees a null
    // target on the second call and gets this exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the destroyed view tree be collected while the fragment instance itself
    // lives on.
    target.viewpager = null;
    target.lyDots = null;
    target.rlAdroot = null;
    target.gridview = null;
    target.transportOrder = null;
    target.buyOrder = null;
    target.avatar = null;
    target.transport = null;
    target.name = null;
    target.servicenum = null;
    target.mailnum = null;
    target.timenum = null;
    target.orderll = null;
    target.helptext = null;
    target.notice1 = null;
    target.notice2 = null;
    target.notice3 = null;
    target.transportScrollview = null;
    target.buyScrollview = null;
    target.cservice = null;
    target.buy = null;
    target.tvMore = null;
    target.mScrollView = null;
    target.rlHome = null;
    target.guide = null;
    target.ptrFrame = null;
    target.noneNet = null;

    // Each anonymous listener captures target, so removing it ends the view's reference to the
    // fragment; nulling the field then drops this binder's own reference to the view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    transportView.setOnClickListener(null);
    transportView = null;
    helptextView.setOnClickListener(null);
    helptextView = null;
    notice1View.setOnClickListener(null);
    notice1View = null;
    notice2View.setOnClickListener(null);
    notice2View = null;
    notice3View.setOnClickListener(null);
    notice3View = null;
    cserviceView.setOnClickListener(null);
    cserviceView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    guideView.setOnClickListener(null);
    guideView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
