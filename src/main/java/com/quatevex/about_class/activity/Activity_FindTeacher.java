/*
 * Shows a grid of eight image tiles, sizes them from the screen dimensions and turns each tap into
 * a launch of a follow-up screen. init sizes and fills the tiles, then fills dlist with category
 * entries, either from the application's shared publicEntity or, when that is null, from the local
 * database. When it takes the shared copy, it also writes dlist to the database under the
 * "findteacher" key. Each tile's listener passes a fixed index into dlist to startFlag, which
 * reads the chosen entry's key and value into the Intent.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.dao.OperateDB;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.myview.ClickImageView;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Activity_FindTeacher extends BaseActivity{
	
	private ClickImageView imageview1,imageview2,imageview3,imageview4,imageview5
	,imageview6,imageview7,imageview8;
	private TextView title;
	private OperateDB db;
	private MyAppliction application;
	private BasePublicEntity entity;
	private ImageView backImageVIew;
	/**
	 * Holds the category entries the tiles index into; a tile for position p only works when this
	 * list has more than p entries.
	 */
	private List<DictDetailsEntity> dlist=new ArrayList<DictDetailsEntity>();
	private ScreenUtils screenUtils;
	/**
	 * Screen width and height in pixels, plus the tile width derived from the width.
	 */
	private int screeW,screeH,w;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findteacher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void init() {
		// The findViewById calls below depend on the content view that onCreate sets.
		screenUtils=ScreenUtils.getInstance(this);
		screeW=screenUtils.getScreenWidth();
		screeH=screenUtils.getScreenHeight();
		// Two tiles fit per row with a small gap, e.g. a 1080 px wide screen gives w = 1080/2 - 2
		// = 538.
		w=screeW/2-2;
		// The height left after a fixed 120 px is split into four rows, e.g. 1920 px high gives
		// (1920-120)/4 = 450.
		int h=(screeH-120)/4;
			imageview1=(ClickImageView) findViewById(R.id.imageview1);
			ViewGroup.LayoutParams layoutParams = imageview1.getLayoutParams();
			layoutParams.width=w;
			layoutParams.height=h;
			Log.i("inff", w+"---"+"000--"+screeW);
			imageview1.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.jiajiao));
			imageview2=(ClickImageView) findViewById(R.id.imageview2);
			imageview2.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.music));
			imageview3=(ClickImageView) findViewById(R.id.imageview3);
			imageview3.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.guoxue));
			imageview4=(ClickImageView) findViewById(R.id.imageview4);
			imageview4.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.yizhi));
			imageview5=(ClickImageView) findViewById(R.id.imageview5);
			imageview5.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.waiyu));
			imageview6=(ClickImageView) findViewById(R.id.imageview6);
			imageview6.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.sports));
			imageview7=(ClickImageView) findViewById(R.id.imageview7);
			imageview7.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.caiyi));
			imageview8=(ClickImageView) findViewById(R.id.imageview8);
			imageview8.setImageBitmap(BitmapUtils.readBitMap(this,R.drawable.meishu));
			// The one LayoutParams object from imageview1 is given to all eight tiles, so they
			// share one size and changing it later resizes every tile.
			imageview1.setLayoutParams(layoutParams);
			imageview2.setLayoutParams(layoutParams);
			imageview3.setLayoutParams(layoutParams);
			imageview4.setLayoutParams(layoutParams);
			imageview5.setLayoutParams(layoutParams);
			imageview6.setLayoutParams(layoutParams);
			imageview7.setLayoutParams(layoutParams);
			imageview8.setLayoutParams(layoutParams);
			db=new OperateDB(this);
			application=MyAppliction.getInstance();
			entity=application.publicEntity;
			// With shared data in memory, only the detail lists of bodies whose DictID is 13 are
			// kept, and they are written to the database so a later start without shared data can
			// still fill the tiles.
			if(entity!=null){
				List<PublicBody> body = entity.getBody();
					for(int i=0;i<body.size();i++){
						if(body.get(i).getDictID()==13){
							List<DictDetailsEntity> dictDetailList = body.get(i).getDictDetailList();
							dlist.addAll(dictDetailList);
						}
					}
					db.addFindTeacherData(dlist, "findteacher");
			}else{
				// Without shared data, the list comes from the database rows saved under the same
				// "findteacher" key; the value may be null or empty, which startFlag checks for.
				dlist=db.selectList("findteacher");
			}
			title=(TextView) findViewById(R.id.titletext);
			backImageVIew=(ImageView) findViewById(R.id.backImageview);
			title.setText("找老师");
			addListener();
	}
	/**
	 * Tile 1 uses flag 1 and position 0; the other seven use flag 2 with positions 2, 4, 6, 1, 3,
	 * 5 and 7 in tile order.
	 */
	private void addListener(){
		backImageVIew.setOnClickListener(this);
		imageview1.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(1,0);
				
			}
		});
		imageview2.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,2);
				
			}
		});
		imageview3.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,4);
				
			}
		});
		imageview4.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,6);
				
			}
		});
		imageview5.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,1);
				
			}
		});
		imageview6.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,3);
				
			}
		});
		imageview7.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,5);
				
			}
		});
		imageview8.setClickListener(new ClickImageView.ClickListener() {
			
			@Override
			public void onClick() {
				startFlag(2,7);
				
			}
		});
	}
	/**
	 * Flag 1 opens Activity_FindTeacherSelectwhere and flag 2 opens Activity_ClassTypeCourseLable,
	 * both given the entry's key as "BigClassiFication" and its value as "titlename". When dlist
	 * is null or empty the tap does nothing.
	 */
	public void startFlag(int flag,int position){
		if(dlist!=null&&dlist.size()>0){
		Intent intent=new Intent();
		intent.putExtra("BigClassiFication",dlist.get(position).getDictKey());
		intent.putExtra("titlename",dlist.get(position).getDictValue());
		switch (flag) {
		case 1:
			intent.setClass(this, Activity_FindTeacherSelectwhere.class);
			break;
			case 2:
			intent.setClass(this, Activity_ClassTypeCourseLable.class);
			break;
		}
		startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		StringUtils.emptyClass(this);
	}
	

}
