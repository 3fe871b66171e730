/*
 * Lists wallet transactions, one row per PayDtailsEntity showing its description, amount and time.
 * Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.PayDtailsEntity;
import com.quatevex.about_class.utils.StringUtils;

import java.util.List;

/**
 * 内容：钱包明细（交易说明、金额、时间）
 */
public class PayDatilsadapter extends BaseAdapter {

	private List<PayDtailsEntity> list;
	private LayoutInflater inflater;

	public PayDatilsadapter(Context context, List<PayDtailsEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size is called on it without a check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myself_pay_datill_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.activity_myself_pay_datils_item_text);
			holder.money = (TextView) convertView.findViewById(R.id.activity_myself_pay_datils_item_money);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_pay_datils_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayDtailsEntity entity = list.get(position);
		holder.text.setText(entity.getDescription());
		// The amount is formatted by StringUtils.toStringBigD and followed by the yuan sign.
		holder.money.setText(StringUtils.toStringBigD(entity.getAmount()) + "元");
		// Unlike the achievement and experience lists, the creation time is shown whole, with no
		// split at the space.
		holder.time.setText(entity.getCreateDate());
		return convertView;
	}

	class ViewHolder {
		private TextView text;
		private TextView money;
		private TextView time;
	}
}
