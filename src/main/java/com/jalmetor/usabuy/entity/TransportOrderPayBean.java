package com.jalmetor.usabuy.entity;

/**
 * Payment info of a transport order: the same reply as the goods payment of an agent-buy order
 * (order_price is what is due, in yuan).
 */
public class TransportOrderPayBean extends otherbuy_bean {
}
