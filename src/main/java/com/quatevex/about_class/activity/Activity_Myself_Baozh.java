/*
 * Shows a checkable list of dictionary entries taken from the application's shared public data and
 * returns the checked entry keys to the calling screen. init reads the "islabe" preference into
 * selectStr and hands that list to the adapter, then getdata fills listdata and attaches the
 * adapter. As rows are bound, preselected keys move into list_postion, and row clicks toggle keys
 * there. list_postion is shared by the activity and its adapter, and intentdata sends it back as
 * the "list" extra when the screen closes.
 */
package com.quatevex.about_class.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Activity_Myself_Baozh extends BaseActivity implements View.OnClickListener
{
	private TextView title;
	private ImageView back;

	private ListView list;	
	/**
	 * The adapter holds this same list object, so entries appended in getdata are shown without
	 * building a new adapter.
	 */
	private List<DictDetailsEntity> listdata = new ArrayList<DictDetailsEntity>();
	
	private Baozhadapter adapter;
	
	/**
	 * Keys from the preference. The adapter removes each one the first time its row is bound.
	 */
	private ArrayList<String> selectStr = new ArrayList<String>();
	/**
	 * Row icons are picked by list position: row 0 gets the first drawable and row 3 the fourth.
	 */
	private int [] imgres = new int [] {R.drawable.icon_tui,R.drawable.icon_shi,R.drawable.icon_pei,R.drawable.icon_bao,
								R.drawable.icon_mian,R.drawable.icon_hui,R.drawable.icon_xi,R.drawable.icon_jiang
							,R.drawable.icon_ti,R.drawable.icon_shu};
	
	/**
	 * Dict keys as strings, for example key 4 as "4", that are checked now. Membership here is the
	 * single source of checkbox state.
	 */
	public ArrayList<String> list_postion = new ArrayList<String>();
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backImageview:
			intentdata();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_baoz);
	}
	@Override
	protected void init()
	{
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		list = (ListView) findViewById(R.id.activity_myself_baozh_listview);
		
		// The preference holds comma-separated keys: " 3,5 " is trimmed and split into "3" and
		// "5".
		String newstr = PreferenceUtils.getPreference("islabe");
		adapter = new Baozhadapter(this, listdata);
		if (newstr!=null)
		{
			if (Utils.isnull(newstr))
			{
				String [] arr = newstr.trim().split(",");
				for (int i = 0; i < arr.length; i++)
				{
					selectStr.add(arr[i]);
				}
			}
		}
		// setSelect keeps a reference rather than a copy, so the adapter's removals also shrink
		// selectStr.
		adapter.setSelect(selectStr);
		adapter.notifyDataSetChanged();
		
		initdata();
	}
	private void initdata()
	{
		title.setText(getResources().getString(R.string.activity_myself_teacher_datils9));
		back.setOnClickListener(this);
		getdata();
	}
	private void getdata()
	{
		// With no shared public entity the list gets no adapter and stays empty.
		if (MyAppliction.getInstance().publicEntity!=null)
		{
			List<PublicBody> data = MyAppliction.getInstance().publicEntity.getBody();
			if (data!=null&&data.size()>0)
			{
				for (int i = 0; i < data.size(); i++)
				{
					// Only bodies with dict ID 7 contribute, and the entries of every matching
					// body are appended in order.
					if (data.get(i).getDictID()==7)
					{
						List<DictDetailsEntity> strdata = data.get(i).getDictDetailList();
						listdata.addAll(strdata);
					}
				}
				// The adapter is attached only when at least one entry was found.
				if (listdata!=null&&listdata.size()>0)
				{
					list.setAdapter(adapter);
				}
			}
		}
	}
	/**  
	 * @Description: 跳到上一级
	 */
	private void intentdata()
	{
		// The extra is always attached, but a result is set only when something is checked. With
		// nothing checked the screen just finishes and the caller gets the default result.
		Intent mIntent = new Intent();
		mIntent.putStringArrayListExtra("list", list_postion);
		if (list_postion.size() >0)
		{
			setResult(Utils.QUYU_BAOZH,mIntent);
			finish();
		}else
		{
			finish();
		}
	}
	/**  
	 * @Description:  监听到底回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bol ;
		// A back key-down goes through intentdata so the checked keys reach the caller. Returning
		// true keeps the default back handling from acting as well.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == keyCode)) {
			intentdata();
			
			bol = true;
		}else
		{
			bol = super.onKeyDown(keyCode, event);
		}
		return bol;
	}
	/**
	 * Binds each DictDetailsEntity to a row of text, icon and checkbox. Checkbox state is kept
	 * outside the views, in list_postion.
	 */
	class Baozhadapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<DictDetailsEntity> grouplist;
		private List<String> arr = new ArrayList<String>();
		public Baozhadapter(Context context,List<DictDetailsEntity> list)
		{
			this.inflater = LayoutInflater.from(context);
			this.grouplist = list;
		}
		@Override
		public int getCount()
		{
			return grouplist.size();
		}
		@Override
		public Object getItem(int position)
		{
			// Returns the boxed position, not the entity.
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		public void setSelect(ArrayList<String> arrlist)
		{
			this.arr = arrlist;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(
						R.layout.activity_myself_jiaoxue_item, null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout)convertView.findViewById(R.id.jiaoxue_line);
				holder.advancechilde = (CheckBox) convertView.findViewById(R.id.activity_myself_jiaoxue_item_img1);
				holder.advancechilde2 = (ImageView) convertView.findViewById(R.id.activity_myself_jiaoxue_item_img2);
				holder.groupitemname = (TextView) convertView.findViewById(R.id.activity_myself_jiaoxue_item_text);
				
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows alternate backgrounds: even positions are white and odd positions use huise.
			if (position%2==0)
			{
				holder.layout.setBackground(getResources().getDrawable(R.color.white));
			}else
			{
				holder.layout.setBackground(getResources().getDrawable(R.color.huise));
			}
			
			holder.groupitemname.setText(grouplist.get(position).getDescription());
			holder.advancechilde2.setBackground(getResources().getDrawable(imgres[position]));
			
			// The checkbox is copied into a final local so the click listener can reach it. Each
			// bind replaces the row's listener with one for the current position.
			final CheckBox cc = holder.advancechilde;
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// A click adds the key if it is absent and removes it if it is present,
					// updating the checkbox to match.
					if (!list_postion.contains(grouplist.get(position).getDictKey()+""))
					{
						cc.setChecked(true);
						list_postion.add(grouplist.get(position).getDictKey()+"");
					}else
					{
						cc.setChecked(false);
						list_postion.remove(grouplist.get(position).getDictKey()+"");
					}
				}
			});
			
			// A preselected key is added to the result when its row is first bound and then dropped
			// from the preselection, so later rebinds follow the result list only.
			if (arr.contains(grouplist.get(position).getDictKey()+""))
			{
				if (!list_postion.contains(grouplist.get(position).getDictKey()+""))
				{
					list_postion.add(grouplist.get(position).getDictKey()+"");
				}
				arr.remove(grouplist.get(position).getDictKey()+"");
			}
			// The checkbox is set on every bind because a recycled row would otherwise show the
			// previous row's mark.
			cc.setChecked(list_postion.contains(grouplist.get(position).getDictKey()+""));
			return convertView;
		}
		class ViewHolder
		{
			private LinearLayout layout;
			private CheckBox advancechilde;
			private ImageView advancechilde2;
			private TextView groupitemname;
		}
		
	}
}
