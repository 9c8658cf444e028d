/*
 * Binds MineFragment's views after inflation and clears them again. The constructor looks up each
 * required id in the inflated layout and stores the cast view in the matching target field. For
 * the nine clickable entries it also keeps the view locally and attaches a listener that forwards
 * to target.onClick. unbind reverses all of this and can be called only once.
 */
package com.jalmetor.usabuy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.usabuy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so subclasses of MineFragment reuse these bindings. Every target field written
 * here must be visible to this class from the same package.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the eight other View fields below serve the
   * same purpose.
   */
  private View linearHeaderView;

  private View linearDaimaiView;

  private View linearTransportView;

  private View linearAddressView;

  private View linearMyWishView;

  private View linearSharedView;

  private View linearMsgBackView;

  private View linearCallView;

  private View linearSettingView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_header, "field 'linearHeader' and method 'onClick'");
    // castView throws if the view under this id is not a RelativeLayout, so layout and field type
    // must agree.
    target.linearHeader = Utils.castView(view, R.id.linear_header, "field 'linearHeader'", RelativeLayout.class);
    linearHeaderView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a fast double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_daimai, "field 'linearDaimai' and method 'onClick'");
    target.linearDaimai = Utils.castView(view, R.id.linear_daimai, "field 'linearDaimai'", LinearLayout.class);
    linearDaimaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_transport, "field 'linearTransport' and method 'onClick'");
    target.linearTransport = Utils.castView(view, R.id.linear_transport, "field 'linearTransport'", LinearLayout.class);
    linearTransportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_address, "field 'linearAddress' and method 'onClick'");
    target.linearAddress = Utils.castView(view, R.id.linear_address, "field 'linearAddress'", LinearLayout.class);
    linearAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_myWish, "field 'linearMyWish' and method 'onClick'");
    target.linearMyWish = Utils.castView(view, R.id.linear_myWish, "field 'linearMyWish'", LinearLayout.class);
    linearMyWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_shared, "field 'linearShared' and method 'onClick'");
    target.linearShared = Utils.castView(view, R.id.linear_shared, "field 'linearShared'", LinearLayout.class);
    linearSharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_msgBack, "field 'linearMsgBack' and method 'onClick'");
    target.linearMsgBack = Utils.castView(view, R.id.linear_msgBack, "field 'linearMsgBack'", LinearLayout.class);
    linearMsgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_call, "field 'linearCall' and method 'onClick'");
    target.linearCall = Utils.castView(view, R.id.linear_call, "field 'linearCall'", LinearLayout.class);
    linearCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_setting, "field 'linearSetting' and method 'onClick'");
    target.linearSetting = Utils.castView(view, R.id.linear_setting, "field 'linearSetting'", LinearLayout.class);
    linearSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one call, and no extra reference is kept
    // for them.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.linearMine = Utils.findRequiredViewAsType(source, R.id.linear_mine, "field 'linearMine'", RelativeLayout.class);
    target.imgDaimai = Utils.findRequiredViewAsType(source, R.id.img_daimai, "field 'imgDaimai'", ImageView.class);
    target.tvDaimaiCount = Utils.findRequiredViewAsType(source, R.id.tv_daimai_count, "field 'tvDaimaiCount'", TextView.class);
    target.relativeDaimai = Utils.findRequiredViewAsType(source, R.id.relative_daimai, "field 'relativeDaimai'", RelativeLayout.class);
    target.imgTransport = Utils.findRequiredViewAsType(source, R.id.img_transport, "field 'imgTransport'", ImageView.class);
    target.tvTransportCount = Utils.findRequiredViewAsType(source, R.id.tv_transport_count, "field 'tvTransportCount'", TextView.class);
    target.relativeTransport = Utils.findRequiredViewAsType(source, R.id.relative_transport, "field 'relativeTransport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to every bound view, so the views do not outlive their
    // hierarchy through the fragment.
    target.linearHeader = null;
    target.linearDaimai = null;
    target.linearTransport = null;
    target.linearAddress = null;
    target.linearMyWish = null;
    target.linearShared = null;
    target.linearMsgBack = null;
    target.linearCall = null;
    target.linearSetting = null;
    target.imgHeader = null;
    target.tvName = null;
    target.linearMine = null;
    target.imgDaimai = null;
    target.tvDaimaiCount = null;
    target.relativeDaimai = null;
    target.imgTransport = null;
    target.tvTransportCount = null;
    target.relativeTransport = null;

    // Each stored view loses its listener, because that listener holds the target; the local
    // reference is then cleared.
    linearHeaderView.setOnClickListener(null);
    linearHeaderView = null;
    linearDaimaiView.setOnClickListener(null);
    linearDaimaiView = null;
    linearTransportView.setOnClickListener(null);
    linearTransportView = null;
    linearAddressView.setOnClickListener(null);
    linearAddressView = null;
    linearMyWishView.setOnClickListener(null);
    linearMyWishView = null;
    linearSharedView.setOnClickListener(null);
    linearSharedView = null;
    linearMsgBackView.setOnClickListener(null);
    linearMsgBackView = null;
    linearCallView.setOnClickListener(null);
    linearCallView = null;
    linearSettingView.setOnClickListener(null);
    linearSettingView = null;

    // Clearing target marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
