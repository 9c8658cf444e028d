/*
 * Connects TransportOrderDetailActivity's fields to the views under a given root view and routes
 * clicks from twelve of those views to the activity's single onClick(View). For each clickable id,
 * the constructor finds the view, casts it into the activity field, keeps it in a private field
 * and attaches a DebouncingOnClickListener that forwards the clicked view. Views without a click
 * handler are only looked up and cast. unbind reverses this: it nulls every activity field,
 * removes the listeners from the twelve kept views and clears target. A second call to unbind
 * throws IllegalStateException.
 */
package com.jalmetor.usabuy.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.usabuy.R;

public class TransportOrderDetailActivity_ViewBinding<T extends TransportOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * This field and the eleven similar View fields below keep only the views that received a click
   * listener, so unbind can remove those listeners without looking the views up again.
   */
  private View backView;

  private View serviceView;

  private View copyView;

  private View checkExpressView;

  private View returnExpressView;

  private View expressInfoRlView;

  private View editaddressView;

  private View weightimgView;

  private View checkimgView;

  private View payView;

  private View shippingInstructionView;

  private View zhuanyunTypeView;

  @UiThread
  public TransportOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method so that an error message points to both
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and resets it with a posted task. A second tap that arrives before that reset runs, on this
    // view or any other bound view, does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, so the activity must tell the twelve
        // sources apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onClick'");
    target.service = Utils.castView(view, R.id.service, "field 'service'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // line is kept as a plain View, so no cast or class check is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderid = Utils.findRequiredViewAsType(source, R.id.orderid, "field 'orderid'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.cangText = Utils.findRequiredViewAsType(source, R.id.cang_text, "field 'cangText'", TextView.class);
    target.cangTime = Utils.findRequiredViewAsType(source, R.id.cang_time, "field 'cangTime'", TextView.class);
    target.cangll = Utils.findRequiredViewAsType(source, R.id.cangll, "field 'cangll'", LinearLayout.class);
    target.trackingno = Utils.findRequiredViewAsType(source, R.id.trackingno, "field 'trackingno'", TextView.class);
    target.trackingll = Utils.findRequiredViewAsType(source, R.id.trackingll, "field 'trackingll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.latefee = Utils.findRequiredViewAsType(source, R.id.latefee, "field 'latefee'", TextView.class);
    target.latefeenotice = Utils.findRequiredViewAsType(source, R.id.latefeenotice, "field 'latefeenotice'", TextView.class);
    target.latefeell = Utils.findRequiredViewAsType(source, R.id.latefeell, "field 'latefeell'", LinearLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.weightll = Utils.findRequiredViewAsType(source, R.id.weightll, "field 'weightll'", LinearLayout.class);
    target.priceFirst = Utils.findRequiredViewAsType(source, R.id.price_first, "field 'priceFirst'", TextView.class);
    target.priceSecond = Utils.findRequiredViewAsType(source, R.id.price_second, "field 'priceSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_express, "field 'checkExpress' and method 'onClick'");
    target.checkExpress = Utils.castView(view, R.id.check_express, "field 'checkExpress'", LinearLayout.class);
    checkExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_express, "field 'returnExpress' and method 'onClick'");
    target.returnExpress = Utils.castView(view, R.id.return_express, "field 'returnExpress'", LinearLayout.class);
    returnExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expressInfo = Utils.findRequiredViewAsType(source, R.id.express_info, "field 'expressInfo'", TextView.class);
    // Only the RelativeLayout row is clickable, not the expressInfo text inside it, so p0 is the
    // row itself when onClick runs.
    view = Utils.findRequiredView(source, R.id.express_info_rl, "field 'expressInfoRl' and method 'onClick'");
    target.expressInfoRl = Utils.castView(view, R.id.express_info_rl, "field 'expressInfoRl'", RelativeLayout.class);
    expressInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editaddress, "field 'editaddress' and method 'onClick'");
    target.editaddress = Utils.castView(view, R.id.editaddress, "field 'editaddress'", TextView.class);
    editaddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weightimg, "field 'weightimg' and method 'onClick'");
    target.weightimg = Utils.castView(view, R.id.weightimg, "field 'weightimg'", ImageView.class);
    weightimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weightimgll = Utils.findRequiredViewAsType(source, R.id.weightimgll, "field 'weightimgll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkimg, "field 'checkimg' and method 'onClick'");
    target.checkimg = Utils.castView(view, R.id.checkimg, "field 'checkimg'", ImageView.class);
    checkimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkll = Utils.findRequiredViewAsType(source, R.id.checkll, "field 'checkll'", LinearLayout.class);
    // pay is the only Button here; a layout that declares this id with an incompatible class makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound as a field so the activity can act on the whole screen directly.
    target.activityTransportOrderDetail = Utils.findRequiredViewAsType(source, R.id.activity_transport_order_detail, "field 'activityTransportOrderDetail'", RelativeLayout.class);
    target.noneNet = Utils.findRequiredViewAsType(source, R.id.none_net, "field 'noneNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shipping_instruction, "field 'shippingInstruction' and method 'onClick'");
    target.shippingInstruction = Utils.castView(view, R.id.shipping_instruction, "field 'shippingInstruction'", TextView.class);
    shippingInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgOpenBox = Utils.findRequiredViewAsType(source, R.id.img_open_box, "field 'imgOpenBox'", ImageView.class);
    target.tvOpenBox = Utils.findRequiredViewAsType(source, R.id.tv_open_box, "field 'tvOpenBox'", TextView.class);
    target.imgBackGoods = Utils.findRequiredViewAsType(source, R.id.img_back_goods, "field 'imgBackGoods'", ImageView.class);
    target.tvBackGoods = Utils.findRequiredViewAsType(source, R.id.tv_back_goods, "field 'tvBackGoods'", TextView.class);
    target.zhuanyunInfo = Utils.findRequiredViewAsType(source, R.id.zhuanyun_info, "field 'zhuanyunInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhuanyun_type, "field 'zhuanyunType' and method 'onClick'");
    target.zhuanyunType = Utils.castView(view, R.id.zhuanyun_type, "field 'zhuanyunType'", LinearLayout.class);
    zhuanyunTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check reject a second unbind before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, activity code that reads any of these fields gets null instead of a view.
    target.back = null;
    target.service = null;
    target.toolbar = null;
    target.line = null;
    target.orderid = null;
    target.date = null;
    target.cangText = null;
    target.cangTime = null;
    target.cangll = null;
    target.trackingno = null;
    target.trackingll = null;
    target.copy = null;
    target.status = null;
    target.latefee = null;
    target.latefeenotice = null;
    target.latefeell = null;
    target.weight = null;
    target.weightll = null;
    target.priceFirst = null;
    target.priceSecond = null;
    target.checkExpress = null;
    target.returnExpress = null;
    target.expressInfo = null;
    target.expressInfoRl = null;
    target.editaddress = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.notice = null;
    target.weightimg = null;
    target.weightimgll = null;
    target.checkimg = null;
    target.checkll = null;
    target.pay = null;
    target.activityTransportOrderDetail = null;
    target.noneNet = null;
    target.shippingInstruction = null;
    target.imgOpenBox = null;
    target.tvOpenBox = null;
    target.imgBackGoods = null;
    target.tvBackGoods = null;
    target.zhuanyunInfo = null;
    target.zhuanyunType = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable through this binding.
    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    checkExpressView.setOnClickListener(null);
    checkExpressView = null;
    returnExpressView.setOnClickListener(null);
    returnExpressView = null;
    expressInfoRlView.setOnClickListener(null);
    expressInfoRlView = null;
    editaddressView.setOnClickListener(null);
    editaddressView = null;
    weightimgView.setOnClickListener(null);
    weightimgView = null;
    checkimgView.setOnClickListener(null);
    checkimgView = null;
    payView.setOnClickListener(null);
    payView = null;
    shippingInstructionView.setOnClickListener(null);
    shippingInstructionView = null;
    zhuanyunTypeView.setOnClickListener(null);
    zhuanyunTypeView = null;

    // Clearing target last is what makes a later unbind call fail at the null check.
    this.target = null;
  }
}
