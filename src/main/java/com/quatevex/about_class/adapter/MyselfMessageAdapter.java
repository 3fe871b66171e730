/*
 * Hands the context and message list to WMessageadapter unchanged, so personal messages render
 * exactly as that adapter draws its rows.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;

import com.quatevex.about_class.entity.MyselfMessage;

import java.util.List;

/**
 * 内容：个人中心的个人消息，与通知消息同样显示
 */
public class MyselfMessageAdapter extends WMessageadapter {

	public MyselfMessageAdapter(Context context, List<MyselfMessage> list) {
		super(context, list);
	}
}
