package com.jalmetor.usabuy.entity;

import com.jalmetor.usabuy.util.MessageEvent;

public class MineHeaderUpData {
    public MessageEvent event;
    public String url;
}
