/*
 * Application subclass whose onCreate runs MultiDex.install, stores itself in a static field, and
 * then initializes EaseUI with an EMOptions set to accept invitations and group invitations
 * automatically. Both static getters return that same field, which stays null until onCreate has
 * run.
 */
package com.jalmetor.usabuy.application;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;

public class MyApplication extends Application {
    private static MyApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        /*************************环信注册**********************************/
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(true);
        options.setAutoAcceptGroupInvitation(true);
        options.setAcceptInvitationAlways(true);
        EaseUI.getInstance().init(this,options);

    }

    /**
     * 获取Application实例
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }
}
