/*
 * Lists OrderEntity items in activity_myself_order_item rows. Every row reads the first element of
 * the order's item list, cast to ObjectItemEntity, for its title and order type. The status code
 * picks the color of the status name. The order type decides whether the two lower lines show the
 * course teacher and total hours, or the account amount and discount formatted by
 * StringUtils.toStringBigD.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.ObjectItemEntity;
import com.quatevex.about_class.entity.OrderEntity;
import com.quatevex.about_class.utils.StringUtils;

import java.util.List;

/**
 * 内容：订单标签页的列表
 */
public class Orderadapter extends BaseAdapter {

	private List<OrderEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public Orderadapter(Context context, List<OrderEntity> list) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myself_order_item, null);
			holder = new ViewHolder();
			holder.teacher = (TextView) convertView.findViewById(R.id.activity_myself_order_item_teacher);
			holder.pay = (TextView) convertView.findViewById(R.id.activity_myself_order_item_pay);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_order_item_time);
			holder.mon = (TextView) convertView.findViewById(R.id.activity_myself_order_item_mon);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Requires getOrderItem() to hold at least one element, and that element must be an
		// ObjectItemEntity. An empty list throws IndexOutOfBoundsException, and any other element
		// type throws ClassCastException.
		holder.teacher.setText(((ObjectItemEntity) list.get(position).getOrderItem().get(0)).getItemName());
		int status = list.get(position).getStatus();
		// Status 1 uses fusenoe, 2 uses appcolor, and any other code uses acolor; every branch
		// sets a color, so a recycled row is always recolored.
		if(status==1){
			holder.pay.setTextColor(context.getResources().getColor(R.color.fusenoe));
		}
		else if(status==2){
			holder.pay.setTextColor(context.getResources().getColor(R.color.appcolor));
		}
		else{
			holder.pay.setTextColor(context.getResources().getColor(R.color.acolor));
		}
		holder.pay.setText(list.get(position).getStatusName());
		int OrderType = ((ObjectItemEntity) list.get(position).getOrderItem().get(0)).getOrderType();
		// The course model is read only for order type 1, so orders of any other type need not
		// carry one.
		if(OrderType==1){
			holder.time.setText("主讲老师:"+((ObjectItemEntity) list.get(position).getOrderItem().get(0)).getCourseModel().getTeacherName());
			holder.mon.setText("总课时:"+((ObjectItemEntity) list.get(position).getOrderItem().get(0)).getCourseModel().getTotalCourseTime());
		}else {
			holder.time.setText("充值金额:"+StringUtils.toStringBigD(list.get(position).getUseAccountAmount()));
			holder.mon.setText("折扣优惠:"+StringUtils.toStringBigD(list.get(position).getOrderDiscount()));
		}
		
		

		return convertView;
	}

	class ViewHolder {
		private TextView teacher;
		private TextView pay;
		private TextView time;
		private TextView mon;

	}

}
