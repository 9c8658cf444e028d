/*
 * Turns any received broadcast into opening GenerationBuyDetailActivity, forwarding the
 * broadcast's "id" string extra unchanged.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BuyOtherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent detailIntent=new Intent(context, GenerationBuyDetailActivity.class);
		detailIntent.putExtra("id", intent.getStringExtra("id"));
		// Required because the context given to a receiver is not an activity.
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(detailIntent);
	}

}
