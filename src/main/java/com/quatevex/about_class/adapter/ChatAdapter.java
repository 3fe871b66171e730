/*
 * Shows chat messages, choosing a received or sent layout for each by comparing its sender id with
 * the user id stored in preferences. getItemViewType and createViewByMessage apply the same
 * direction rule, so a recycled view always matches the layout it is reused for.
 * handlerMessageText then fills in the time, the text and the sender's avatar. A SoundRecorder is
 * created per adapter so that playback can be stopped through stopPlayVoice.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.SoundRecorder;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private Context context;
	private List<MessageEntity> list;
	private LayoutInflater inflater;
	private SoundRecorder soundRecorder;
	private ImageLoader loader;
	/**
	 * Read once when the adapter is constructed, defaulting to 0 when no id is stored; a message
	 * whose sender equals this value counts as sent.
	 */
	private int uid =PreferenceUtils.getInt("user_id", 0);
	public static final int MESSAGE_DIRECT_RECEIVE = 1;
	public static final int MESSAGE_DIRECT_SEND = 0;
	public static final int TYPE_RECEIVE_TEXT = 0;
	public static final int TYPE_SEND_TEXT = 3;

	public ChatAdapter(int uid,Context context, List<MessageEntity> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		soundRecorder = new SoundRecorder(context,ScreenUtils.getInstance(context).getScreenWidth(), null);
	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		MessageEntity content = list.get(position);
		// Received messages map to view type 0 and sent ones to type 3; the list view reuses a
		// view only for an item of the same type.
		return getDirect(content)==MESSAGE_DIRECT_RECEIVE ?TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT;
	}
	
	/**
	 *根据消息类型创建相对应的转换视图
	 *
	 */
	private View createViewByMessage(MessageEntity message, int position) {
		return getDirect(message)==MESSAGE_DIRECT_RECEIVE ? inflater.inflate(R.layout.layout_received_message,null):
			inflater.inflate(R.layout.layout_send_message, null);
	}
	/**
	 * 获得不同布局总数
	 */
	@Override
	public int getViewTypeCount() {
		// The platform requires every view type to be below this count, and both types in use, 0
		// and 3, are.
		return 6;
	}
	/**
	 * 停止播放
	 */
	public void stopPlayVoice(boolean isplay) {
		// Does nothing when isplay is false or there is no recorder.
		if (isplay && soundRecorder != null) {
			soundRecorder.stopPlayVoice();
		}
	}
	
	/**
	 * 整理总消息的分发显示数据
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final MessageEntity answerContent = list.get(position);
		ViewHolder holder;
		// Holder fields are looked up only when a view is first inflated; recycled views reuse the
		// tagged holder of the matching type.
		if (contentView == null) {
			holder = new ViewHolder();
			
			contentView = createViewByMessage(answerContent, position);
			holder.timestamp = (TextView) contentView.findViewById(R.id.timestamp);
				holder.iv_userhead = (ImageView) contentView
						.findViewById(R.id.iv_userhead);
				holder.tv_chatcontent = (TextView) contentView.findViewById(R.id.tv_chatcontent);
				contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		handlerMessageText(holder, answerContent);
		return contentView;
	}
	/**
	 * 
	 * 填充数据
	 */
	public void  handlerMessageText (ViewHolder holder,MessageEntity answerContent){
		holder.timestamp.setText(answerContent.getCreateDate());
		holder.tv_chatcontent.setText(answerContent.getContent());
		String doctorheand;
		if(uid==answerContent.getFromUser()){
			doctorheand = answerContent.getFromUserPicUrl();
		}else{
			doctorheand = answerContent.getFromUserPicUrl();
		}
		// An empty or null picture URL shows the bundled placeholder avatar instead of starting a
		// load.
		if(TextUtils.isEmpty(doctorheand)){
			holder.iv_userhead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mini_avatar_shadow));
		}else{
			loader.displayImage(doctorheand, holder.iv_userhead,
					ImageLoaderOptions.getDisPlay());
		}
	}
	private int getDirect(MessageEntity message) {
		// Sent is 0 and received is 1; these values only steer the choice of layout and view type
		// and are not view type numbers themselves.
		return uid==message.getFromUser()?MESSAGE_DIRECT_SEND:MESSAGE_DIRECT_RECEIVE;
	}
	class ViewHolder {

		 TextView timestamp;
		 ImageView iv_userhead;
		 TextView tv_chatcontent;
		 ProgressBar progressBar;
		 ImageView iv_sendPicture;
		    ImageView iv_voice;
		    TextView tv_length;
	}
}
