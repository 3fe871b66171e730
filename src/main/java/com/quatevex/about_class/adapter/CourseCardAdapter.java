/*
 * Binds a list of card entities to rows, showing each card's name, price, duration and an optional
 * discount label, and marks one row as selected. The selected index lives in mPosition and is set
 * from outside through setPosition. getView compares every row's position with it, so a new
 * selection only shows once the list rebinds its rows.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CardEntity;
import com.quatevex.about_class.utils.StringUtils;

import java.util.List;

public class CourseCardAdapter extends BaseAdapter {

	private Context context;
	private List<CardEntity> clist;
	private LayoutInflater inflater;
	/**
	 * -1 marks "nothing selected", since row positions start at 0 and so never match it.
	 */
	private int mPosition=-1;

	public CourseCardAdapter(Context context,List<CardEntity> list) {
		this.clist = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setPosition(int position) {
		this.mPosition = position;
	}

	@Override
	public int getCount() {
		return clist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Rows are inflated once and their child views are cached in the tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coursecard, null);
			vh = new ViewHolder();
			vh.checkimage = (ImageView) convertView.findViewById(R.id.checkimage);
			vh.cardtype = (TextView) convertView.findViewById(R.id.cardtype);
			vh.courseprice = (TextView) convertView.findViewById(R.id.courseprice);
			vh.coursetime = (TextView) convertView.findViewById(R.id.coursetime);
			vh.DiscountName =(TextView)convertView.findViewById(R.id.DiscountName);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set an image because a recycled row may still carry the check mark from
		// another position.
		if(position==mPosition){
			vh.checkimage.setImageResource(R.drawable.cardchangeyes);
			
		}else{
			vh.checkimage.setImageResource(R.color.gray_white);
		}
		final CardEntity cardEntity = clist.get(position);
		if(cardEntity!=null){
			vh.cardtype.setText(cardEntity.getCardName()+"");
			// The price goes through StringUtils.toStringBigD before the currency unit is
			// appended, and the duration gets an hour suffix.
			vh.courseprice.setText(StringUtils.toStringBigD(cardEntity.getCoursePrice())+"元");
			vh.coursetime.setText(cardEntity.getTimeLength()+"小时");
			
			int isDiscount = cardEntity.getIsDiscount();
			// A discount flag of 0 hides the label, and any other value shows it.
			if(isDiscount == 0){
				vh.DiscountName.setVisibility(View.GONE);
			}else{
				vh.DiscountName.setVisibility(View.VISIBLE);
				String str = cardEntity.getDiscountName();
				// A null discount name is written as an empty string so a recycled row does not
				// keep an earlier card's discount text.
				if(str!=null){
				vh.DiscountName.setText(cardEntity.getDiscountName()+"");
				}else{
				vh.DiscountName.setText("");
				}
			}
			
		}
		return convertView;
	}

	/**
	 * Caches the five child views of one row layout, stored in the row's tag.
	 */
	class ViewHolder {
		private ImageView checkimage;
		private TextView cardtype;
		private TextView courseprice;
		private TextView coursetime;
		private TextView DiscountName;
	}
}
