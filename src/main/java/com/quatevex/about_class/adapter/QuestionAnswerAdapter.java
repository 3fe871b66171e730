/*
 * Lists QuestionEntity rows showing user name, amount, category tip, time tip, text, a logo and an
 * optional picture. A single mode value set through setPosition decides, for every row, whether
 * the qiangda button or the status image is shown. Tapping qiangda calls getData, which posts the
 * question id together with the user id read from preferences at construction. A zero response
 * status opens Activity_QuestionDetails for that question; any other status, or a failed request,
 * shows a message instead.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_QuestionDetails;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.List;

import org.json.JSONObject;

public class QuestionAnswerAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionEntity> qlist;
	private ImageLoader loader;
	/**
	 * Read once from preferences key "user_id", defaulting to 0, so an existing adapter does not
	 * see a later change of the stored value.
	 */
	private int uid;

	public QuestionAnswerAdapter(Context context, List<QuestionEntity> qlist) {
		this.context = context;
		this.qlist = qlist;
		uid = PreferenceUtils.getInt("user_id", 0);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return qlist.size();
	}

	/**
	 * Row mode: 0 shows the qiangda button on every row, and any other value shows the status
	 * image instead.
	 */
	private int showId;

	/**
	 * Only stores the mode. Rows change on their next getView, so callers must refresh the list
	 * for it to show at once.
	 */
	public void setPosition(int mPosition) {
		this.showId = mPosition;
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_qa, null);
			vh.iv_qa_logo = (ImageView) convertView
					.findViewById(R.id.iv_qa_logo);
			vh.iv_qa_show = (ImageView) convertView
					.findViewById(R.id.iv_qa_show);
			vh.tv_qa_name = (TextView) convertView
					.findViewById(R.id.tv_qa_name);
			vh.tv_qa_xuanshang = (TextView) convertView
					.findViewById(R.id.tv_qa_xuanshang);
			vh.tv_qa_type = (TextView) convertView.findViewById(R.id.tv_qa_type);
			vh.tv_qa_time = (TextView) convertView.findViewById(R.id.tv_qa_time);
			vh.questioncontent = (TextView) convertView
					.findViewById(R.id.questioncontent);
			vh.qiangda = (TextView) convertView.findViewById(R.id.qiangda);
			vh.statusimage = (ImageView) convertView
					.findViewById(R.id.statusimage);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set both views, because a recycled row would otherwise keep the previous
		// row's visibility.
		if (showId == 0) {
			vh.qiangda.setVisibility(View.VISIBLE);
			vh.statusimage.setVisibility(View.GONE);
		} else {
			vh.qiangda.setVisibility(View.GONE);
			vh.statusimage.setVisibility(View.VISIBLE);
		}

		final QuestionEntity questionEntity = qlist.get(position);
		if (questionEntity != null) {
			// Appending "" turns a null field into the text "null" rather than passing null to
			// setText.
			vh.tv_qa_name.setText(questionEntity.getUserName() + "");
			vh.tv_qa_xuanshang.setText("悬赏：" + questionEntity.getAmount());
			vh.tv_qa_type.setText(questionEntity.getCategoryTip() + "");
			vh.tv_qa_time.setText(questionEntity.getTimeTip() + "");
			vh.questioncontent.setText(questionEntity.getTxt() + "");
			// Status 2 selects the icon_yicaina image; every other status selects icon_weicaina.
			if (questionEntity.getStatus() == 2) {
				vh.statusimage.setImageResource(R.drawable.icon_yicaina);
			} else {
				vh.statusimage.setImageResource(R.drawable.icon_weicaina);
			}

			String imageLogo = questionEntity.getLogo();
			String image = questionEntity.getImg();
			// Final so the click listener below opens the original image for this row rather than
			// the display URL held in image.
			final String OriginalImg = questionEntity.getOriginalImg();
			// An empty or null logo URL falls back to the default avatar, so a recycled row never
			// keeps the previous row's logo.
			if (!TextUtils.isEmpty(imageLogo)) {
				loader.displayImage(imageLogo, vh.iv_qa_logo,
						ImageLoaderOptions.getDisPlay());
			} else {
				vh.iv_qa_logo.setImageResource(R.drawable.mini_avatar_shadow);
			}
			// Rows without a picture hide the picture view entirely; only rows with one get the
			// tap-to-enlarge listener.
			if (!TextUtils.isEmpty(image)) {
				vh.iv_qa_show.setVisibility(View.VISIBLE);
				loader.displayImage(image, vh.iv_qa_show,
						BitmapUtils.getDisPlay());
				vh.iv_qa_show.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BitmapUtils.getBigPicture(context, OriginalImg);
					}
				});
			} else {
				vh.iv_qa_show.setVisibility(View.GONE);
			}
		}

		// Set on every bind, so the button always acts on the question its row currently shows.
		vh.qiangda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData(context, questionEntity);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_qa_show;
		private ImageView iv_qa_logo;
		private TextView tv_qa_name;
		private TextView tv_qa_xuanshang;
		private TextView questioncontent;
		private TextView qiangda;
		private TextView tv_qa_type;
		private TextView tv_qa_time;
		private ImageView statusimage;
	}

	/**
	 * Sends {"Body":{"Qid":..., "ToUserId": uid}} to the TEACHER_ASK_QUESTION address. On success
	 * the reply is parsed as a BaseEntity, and its head's status code decides the outcome. A code
	 * of 0 starts the details screen with flag 1 and the question as an extra; anything else shows
	 * the same message as a failed request. Exceptions while building the JSON or the request are
	 * caught and ignored.
	 */
	public void getData(final Context context, final QuestionEntity questionE) {

		try {

			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TEACHER_ASK_QUESTION);
			JSONObject object = new JSONObject();
			JSONObject ob = new JSONObject();
			ob.put("Qid", questionE.getQid());
			ob.put("ToUserId", uid);
			object.put("Body", ob);
			SendRequest request = new SendRequest(context,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String data, int defentId) {
							BaseEntity body = HttpUtils.getPerson(data,
									BaseEntity.class);
							int rspStatusCode = body.getHead()
									.getRspStatusCode();
							if (rspStatusCode == 0) {
								Intent intent = new Intent(context,
										Activity_QuestionDetails.class);
								intent.putExtra("flag", 1);
								intent.putExtra("question", questionE);
								context.startActivity(intent);
							} else {
								ShowUtils.showMsg(context, "哎呀，好像手慢了，没抢到啊！");
							}
						}

						@Override
						public void getFailureData(String data, int defentId) {
							ShowUtils.showMsg(context, "哎呀，好像手慢了，没抢到啊！");
						}
					});
			request.sendPost(url, object, context, 1, true);
		} catch (Exception e) {
		}

	}
}
