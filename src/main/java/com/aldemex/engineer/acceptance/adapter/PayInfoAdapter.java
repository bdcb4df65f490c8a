package com.aldemex.engineer.acceptance.adapter;

/**
 * 交付信息列表的适配器。PayInfoActivity 只声明了这个类型的字段，从未创建它，所以这里没有成员。
 */
public class PayInfoAdapter {
}
