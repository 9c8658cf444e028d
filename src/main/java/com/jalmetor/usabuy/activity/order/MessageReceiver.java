/*
 * On any broadcast, alerts the user to a new customer-service message, choosing how by what is in
 * front. If another package owns the top activity, it posts a notification with sound and
 * vibration that opens ChatActivity. If this app is in front, it opens DialogActivity unless
 * ChatActivity is already showing. Both checks look only at the top of the most recent running
 * task.
 */
package com.jalmetor.usabuy.activity.order;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.DialogActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		setmessage(context);
	}
	private void setmessage(Context context ){
	     // Starts in notification mode and switches to dialog mode only when this app's package
	     // owns the top activity.
	     boolean flag = true ;//通知 ？ 弹窗
		if (isTopActivity(context)){
			flag = false ;
		}
		if (flag == true) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(context.NOTIFICATION_SERVICE);
			// With request code 0 and no flags, every call matches and reuses the same pending
			// intent to ChatActivity.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, ChatActivity.class), 0);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launch).setTicker("您有新客服消息，请注意查看！")
					.setContentTitle("提示").setContentText("您有新客服消息，请注意查看！")
					.setContentIntent(pendingIntent)
					.setNumber(1).getNotification();
			// Auto-cancel dismisses the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The fixed id 1 makes each new message replace the previous notification instead of
			// stacking.
			notificationManager.notify(1, notification);
			// 系统默认通知
			Uri notificationSound2 = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context
					.getApplicationContext(), notificationSound2);
			if (r != null) r.play();
			// 最后加一个振动~
			Vibrator vibrator = (Vibrator) context
					.getSystemService(context.VIBRATOR_SERVICE);
			// Waits 100 ms, then vibrates for 400 ms; repeat index -1 plays the pattern once.
			long[] pattern = { 100, 400 };
			vibrator.vibrate(pattern, -1);
		} else {
			// 判断前台是否为chat
			if(!isForeground(context, "com.jalmetor.usabuy.activity.ease.ChatActivity")){
				
				Intent dialogIntent = new Intent(context, DialogActivity.class);
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(dialogIntent);
			}
		}
	}
	/**
	 * Returns true when the top activity of the most recent task belongs to the hard-coded app
	 * package; otherwise false, including when no task is reported.
	 */
	protected static boolean isTopActivity(Context activity) {
		String packageName = "com.jalmetor.usabuy";// 项目包名
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			System.out.println("---------------包名-----------"
					+ tasksInfo.get(0).topActivity.getPackageName());
			if (packageName.equals(tasksInfo.get(0).topActivity
					.getPackageName())) {
				Logger.d("前台");
				return true;
			}
		}
		Logger.d("后台");

		return false;
	}

	/**
	 * Compares the full class name of the top activity with className; a null context or empty
	 * name returns false at once.
	 */
	private boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
		// 传入的参数如果为空
			return false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			 ComponentName cpn = list.get(0).topActivity;
			 Logger.d(cpn.getClassName());
			 if (className.equals(cpn.getClassName())) {
			 // 如果传入的className与前台实例的className相同则返回true
			 return true;
			 }
		}
		return false;
	}
}
