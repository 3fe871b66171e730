/*
 * Binds PayMoneyEntity cards into activity_myself_paynext_cardnum rows that show the card name,
 * face value and discount. The discount string decides whether the face value, discount and badge
 * views appear. The row position picks the card background for the first six rows.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.PayMoneyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容：支付卡上的的列表
 */
public class PayMoneyCardAdapter extends BaseAdapter {
	private List<FrameLayout> views=new ArrayList<>();
	private List<PayMoneyEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public PayMoneyCardAdapter(Context context, List<PayMoneyEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows.
		return list!=null&&list.size()>0?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myself_paynext_cardnum, null);
			holder = new ViewHolder();
			holder.ff = (FrameLayout) convertView.findViewById(R.id.activity_myself_paynext_num1);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_paynext_cardnum1);
			holder.text = (TextView) convertView.findViewById(R.id.activity_myself_paynext_cardnum2);
			holder.money = (TextView) convertView.findViewById(R.id.activity_myself_paynext_cardnum3);
			holder.vhui = (TextView) convertView.findViewById(R.id.activity_myself_paynext_cardnum4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(list.get(position).getCardName());
		holder.text.setText("面值:"+list.get(position).getFaceValue());
		holder.money.setText("折扣:"+list.get(position).getDiscount());
		// Only a discount exactly equal to "1" hides the badge, face value and discount; null or
		// any other string, such as "0.9", shows them. The null test comes first, so equals is
		// never called on null.
		if(list.get(position).getDiscount()==null||!list.get(position).getDiscount().equals("1")){
			holder.vhui.setText("惠");
			holder.vhui.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.VISIBLE);
			holder.money.setVisibility(View.VISIBLE);
		}else{
			holder.vhui.setVisibility(View.GONE);	
			holder.text.setVisibility(View.GONE);	
			holder.money.setVisibility(View.GONE);	
		}
		
		// Positions 0 to 2 share icon_yingbg, and positions 3, 4 and 5 each get their own
		// drawable. Position 6 and later get no background call here, so they keep the recycled
		// row's background or the layout's default.
		if(position==0||position==1||position==2){
			holder.ff.setBackground(context.getResources().getDrawable(R.drawable.icon_yingbg));
		}
		if(position==3){
			holder.ff.setBackground(context.getResources().getDrawable(R.drawable.icon_yin));
		}
		if(position==4){
			holder.ff.setBackground(context.getResources().getDrawable(R.drawable.icon_jin));
		}
		if(position==5){
			holder.ff.setBackground(context.getResources().getDrawable(R.drawable.icon_zuanshi));
		}
		return convertView;
	}
	class ViewHolder {
		private TextView time;
		private TextView text;
		private TextView money;
		private TextView vhui;
		private FrameLayout ff;

	}

}
