/*
 * Binds a list of QuestionEntity objects to rows inflated from item_qa, and each row's views are
 * found once and kept in a ViewHolder stored in the row's tag. A mode value set through
 * setPosition decides, on every bind, whether the qiangda text or the status image is shown. The
 * status image is picked from the entity's status code 1 to 6, and any other code falls back to
 * one default icon. The avatar and attached image URLs load through the shared ImageLoader, and
 * tapping the attached image opens the entity's original image through BitmapUtils.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

/*
 * 内容：我的回答页面的数据适配器
 */

public class MyAnswerAdapter extends BaseAdapter {

	private List<QuestionEntity> qlist;
	private Context context;
	private ImageLoader loader;
	/**
	 * Mode flag read on every getView call: 0 shows the qiangda view and any other value shows the
	 * status image. It is 0 until setPosition is called, and a new value reaches only rows bound
	 * after the change.
	 */
	private int showId;
	public MyAnswerAdapter(Context context, List<QuestionEntity> qlist) {
		this.context = context;
		this.qlist = qlist;
		loader = ImageLoader.getInstance();
	}
	public void setPosition(int mPosition) {
		showId = mPosition;
	}
	@Override
	public int getCount() {
		return qlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entity, so a caller that needs the
		// QuestionEntity must index its own list with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated only when the list supplies no recycled view; a recycled row already
		// carries its ViewHolder in the tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_qa, null);
			vh = new ViewHolder();
			vh.iv_qa_logo = (ImageView) convertView.findViewById(R.id.iv_qa_logo);
			vh.iv_qa_show = (ImageView) convertView.findViewById(R.id.iv_qa_show);
			vh.tv_qa_name = (TextView) convertView.findViewById(R.id.tv_qa_name);
			vh.tv_qa_xuanshang = (TextView) convertView.findViewById(R.id.tv_qa_xuanshang);
			vh.tv_qa_type = (TextView) convertView.findViewById(R.id.tv_qa_type);
			vh.tv_qa_time = (TextView) convertView.findViewById(R.id.tv_qa_time);
			vh.questioncontent = (TextView) convertView.findViewById(R.id.questioncontent);
			vh.qiangda= (TextView) convertView.findViewById(R.id.qiangda);
			vh.statusimage= (ImageView) convertView.findViewById(R.id.statusimage);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Both branches set both views, because a recycled row may still show the other mode's
		// state.
		if(showId==0){
			vh.qiangda.setVisibility(View.VISIBLE);
			vh.statusimage.setVisibility(View.GONE);
		}else{
			vh.qiangda.setVisibility(View.GONE);
			vh.statusimage.setVisibility(View.VISIBLE);
		}
		QuestionEntity questionEntity = qlist.get(position);
		// A null entry skips binding, so the recycled row keeps the texts and images it showed
		// before.
		if(questionEntity!=null){
			// Appending "" turns a null value into the text "null" instead of passing null to
			// setText.
			vh.tv_qa_name.setText(questionEntity.getUserName() + "");
			vh.tv_qa_xuanshang.setText("悬赏：" + questionEntity.getAmount()+ "");
			vh.tv_qa_type.setText(questionEntity.getCategoryTip() + "");
			vh.tv_qa_time.setText(questionEntity.getTimeTip() + "");
			vh.questioncontent.setText(questionEntity.getTxt() + "");
			int status = questionEntity.getStatus();
			// For example, status 2 selects icon_yijiejue, while 0, 7 or any other code outside 1
			// to 6 gets icon_yihuida.
			if (status== 1 ) {
				vh.statusimage.setImageResource(R.drawable.icon_daijiejue);
			}else if(status==2){
				vh.statusimage.setImageResource(R.drawable.icon_yijiejue);
			}else if(status==3){
				vh.statusimage.setImageResource(R.drawable.icon_shensuzhong);
			}else if(status==4){
				vh.statusimage.setImageResource(R.drawable.icon_yituikuan);
			}else if(status==5){
				vh.statusimage.setImageResource(R.drawable.icon_yiqiangda);
			}else if(status==6){
				vh.statusimage.setImageResource(R.drawable.icon_yiquxiao);
			}
			else {
				vh.statusimage.setImageResource(R.drawable.icon_yihuida);
			}

			String imageLogo = questionEntity.getLogo();
			String image = questionEntity.getImg();
			// Final so that the click listener below can capture it; every bind installs a new
			// listener, so a recycled row opens the image of the entity it now shows.
			final String OriginalImg = questionEntity.getOriginalImg();
			// A null or empty logo URL sets the placeholder avatar explicitly, so a recycled row
			// never keeps the previous user's avatar.
			if (!TextUtils.isEmpty(imageLogo)) {
				loader.displayImage(imageLogo, vh.iv_qa_logo, ImageLoaderOptions.getDisPlay());
			}else{
				vh.iv_qa_logo.setImageResource(R.drawable.mini_avatar_shadow);
			}

			if (!TextUtils.isEmpty(image)) {
				vh.iv_qa_show.setVisibility(View.VISIBLE);
				loader.displayImage(image, vh.iv_qa_show, BitmapUtils.getDisPlay());
				vh.iv_qa_show.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BitmapUtils.getBigPicture(context,OriginalImg);
					}

				});
			}else{
				// A GONE view takes no clicks, so a listener left from an earlier bind cannot fire
				// here.
				vh.iv_qa_show.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_qa_name;
		private TextView tv_qa_xuanshang;
		private TextView tv_qa_type;
		private TextView tv_qa_time;
		private ImageView iv_qa_logo;
		private ImageView iv_qa_show;
		private TextView questioncontent;
		private TextView qiangda;
		private ImageView statusimage;
	}

}
