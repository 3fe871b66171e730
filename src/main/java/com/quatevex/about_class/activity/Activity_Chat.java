/*
 * Runs a message thread between the signed-in user and one teacher. onCreate reads the user id,
 * userType and photo from preferences and the teacherID extra before the layout is set, and init
 * configures the list and loads page 1 of the history. Sending adds the message to the list at
 * once, clears the input, hides the keyboard and then posts it. Pulling down loads an older page,
 * which getSuccessData inserts above the current messages. Request id 1 marks a send and 2 a
 * history fetch, which lets getFailureData undo a page advance.
 */
package com.quatevex.about_class.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ChatAdapter;
import com.quatevex.about_class.adapter.MessageEntity;
import com.quatevex.about_class.entity.BaseMessageEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Chat extends BaseActivity implements SendRequest.GetData,
		XListView.IXListViewListener {

	private ImageView backimage;
	private XListView chatlistview;
	private ChatAdapter adapter;
	private TextView title;
	private Button sendtextmessagebtn;
	private EditText textcontented;
	private int uid;
	private int teacherID;
	/**
	 * Shared with ChatAdapter. Local sends are appended at the end, while history pages are
	 * inserted at the front.
	 */
	private List<MessageEntity> messagelist = new ArrayList<MessageEntity>();
	private int page = 1;
	private String userlogo;
	/**
	 * init picks one title for userType 1 and another for any other value. The value is also
	 * stamped on each locally sent message.
	 */
	private int userType ;
	/**
	 * Size of the last history page; 0 or less makes onRefresh stop fetching.
	 */
	private int listsize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		uid = PreferenceUtils.getInt("user_id", 0);
		teacherID = getIntent().getIntExtra("teacherID", 0);
		userType = PreferenceUtils.getInt("userType", 0);
		userlogo = PreferenceUtils.getPreference("userphoto");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.sendtextmessagebtn:
			String content = textcontented.getText().toString();
			// An empty message stops here with a prompt, and nothing is added or sent.
			if(TextUtils.isEmpty(content)){
				ShowUtils.showMsg(this, "请输入留言内容！");
				return;
			}
			// The message is shown locally before the server answers. It carries type 1, the
			// userType, the current local time and the sender id.
			MessageEntity answerContent = new MessageEntity();
			answerContent.setType(1);
			answerContent.setUser_type(userType);
			answerContent.setCreateDate(TimeUtils.currentLocalTimeString());
			answerContent.setFromUser(uid);
			answerContent.setContent(content);
			// Without a stored photo, the picture URL is left unset.
			if(!TextUtils.isEmpty(userlogo)){
				answerContent.setFromUserPicUrl(userlogo);
			}
			messagelist.add(answerContent);
			adapter.notifyDataSetChanged();
			chatlistview.setSelection(chatlistview.getBottom());
			textcontented.setText("");
			hiedInput();
			// Sent after the local list is updated. If the send fails, getFailureData only shows a
			// message, and the entry stays in the list.
			sendTextMessage(uid,content,1);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Posts {Body:{FromUser, ToUser: teacherID, Content}} with request id 1. An exception while
	 * building or sending is caught, and nothing is shown.
	 */
	private void sendTextMessage(int uid,String content,int type) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.SNED_TO_TEACHER);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("FromUser", uid);
			Body.put("ToUser", teacherID);
			Body.put("Content", content);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, false);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Posts {Body:{FromUser, ToUser, Type:4}, RstPageModel:{PageIndex: page, PageSize: 10}} with
	 * request id 2, so failures can be told apart from sends.
	 */
	public void getMessageList(){
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_MESSAGE);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			Body.put("FromUser", uid);
			Body.put("ToUser", teacherID);
			Body.put("Type", 4);
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 2, false);
		} catch (Exception e) {

		}
	}

	@Override
	protected void init() {
		backimage = (ImageView) findViewById(R.id.backImageview);
		sendtextmessagebtn = (Button) findViewById(R.id.sendtextmessagebtn);
		textcontented = (EditText) findViewById(R.id.textcontented);
		textcontented.setHorizontallyScrolling(false);
		textcontented.setSingleLine(false);
		title = (TextView) findViewById(R.id.titletext);
		if(userType == 1){
			title.setText("提出问题");
		}else{
			title.setText("回复问题");
		}
		sendtextmessagebtn.setOnClickListener(this);
		chatlistview = (XListView) findViewById(R.id.chatlistview);
		// Load-more stays off, so older history comes through pull-to-refresh instead.
		chatlistview.setPullLoadEnable(false);
		chatlistview.setPullRefreshEnable(true);
		chatlistview.setXListViewListener(this);
		chatlistview.setSelector(new ColorDrawable(0));
		chatlistview.setPullLoadEnable(false);
		adapter = new ChatAdapter(1, this, messagelist);
		chatlistview.setAdapter(adapter);
		chatlistview.setSelection(chatlistview.getBottom());
		backimage.setOnClickListener(this);
		getMessageList();
	}

	@Override
	public void onRefresh() {
		// listsize starts at 0, so a pull before the first page arrives finds no history, and a
		// page of 0 messages also ends paging. For example, if the last page had 10 messages, page
		// goes from 1 to 2 and the next older 10 are fetched.
		if(listsize<=0){
			ShowUtils.showMsg(this,"无更多历史消息！");
		}else{
			page++;
			getMessageList();
		}
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		stopLoad();
	}

	public void stopLoad() {
		chatlistview.stopLoadMore();
		chatlistview.stopRefresh();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseMessageEntity person = HttpUtils.getPerson(data,
				BaseMessageEntity.class);
		int code = person.getHead().getRspStatusCode();
		if (code == 0) {
			List<MessageEntity> body = person.getBody();
			if(body!=null){
				listsize =body.size();
				// The server sends newest first; each page, older than the messages shown, goes above
				// them, so the thread reads oldest to newest.
				for(int i = 0;i<body.size();i++){
					messagelist.add(0, body.get(i));
				}
				// Only the first page scrolls to the newest message; later pages just refresh the
				// list in place.
				if(page==1){
					adapter.notifyDataSetChanged();
					chatlistview.setSelection(chatlistview.getBottom());
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// A failed history fetch undoes the page++ from onRefresh, so the same page is requested
		// again on the next pull; page 1 is never decremented.
		if(defentId==2&&page>1){
			page--;
		}
		ShowUtils.showMsg(this,"留言失败，稍后再试！");
	}
	
	public void hiedInput(){
		// peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		StringUtils.emptyClass(this);
	}
}
