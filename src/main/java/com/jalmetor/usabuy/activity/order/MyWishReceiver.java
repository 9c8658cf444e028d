/*
 * Opens MyWishListActivity in a new task whenever the broadcast arrives, always passing "type" as
 * "1" and ignoring the incoming intent's extras.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmetor.usabuy.activity.MyWishListActivity;

public class MyWishReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent wishIntent=new Intent(context, MyWishListActivity.class);
		wishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		wishIntent.putExtra("type", "1");
		context.startActivity(wishIntent);
	}

}
