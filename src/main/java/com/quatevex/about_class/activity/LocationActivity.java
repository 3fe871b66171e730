/*
 * Shows a searchable, letter-indexed list of regions fetched from the server and returns the
 * chosen one to the caller. onCreate reads flag, IsOpen and RegionID from the launching intent,
 * and init wires the views and calls setCityListData, which posts RegionID and IsOpen when the
 * network is available. getSuccessData hands the parsed regions to setCityData, which groups them
 * by name in map, fills strs and builds pinyin-sorted SortBean rows for the adapter. Typing in the
 * filter box and touching the side bar both work on those rows, and a row click maps back to its
 * CityEntity and finishes with its name and ID.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.SortAdapter;
import com.quatevex.about_class.entity.BaseRegist;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.SortBean;
import com.quatevex.about_class.myview.ClearEditText;
import com.quatevex.about_class.myview.SideBar;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.CharacterParser;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocationActivity extends BaseActivity implements SendRequest.GetData{
    private ListView sortListView;
    private SideBar sideBar;
    private TextView tv_dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Holds every row built from the last server response, sorted by pinyin, and stays null until
     * the first successful response.
     */
    private List<SortBean> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private TextView tv_title;
    private ImageView iv_left;
    private ImageView iv_reight;
    private Intent intent;
    /**
     * IsOpen and RegionID come from the launching intent and are sent unchanged in the request
     * body.
     */
    private int IsOpen;
    /**
     * When this is 2, the chosen region is stored on the application singleton as well as being
     * returned.
     */
    private int flag;
    /**
     * Groups regions by name, keeping response order, so that rows sharing a name can be told
     * apart on click.
     */
    private Map<String,List<CityEntity>> map;
    /**
     * Holds region names in response order; it is set only once data has arrived and serves as the
     * "data loaded" check in the text watcher.
     */
    private String[] strs;
    private int RegionID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The extras are read first so that RegionID and IsOpen are in place before the request in
    	// setCityListData is built.
    	intent=getIntent();
    	flag=intent.getIntExtra("flag", 0);

    	 IsOpen=intent.getIntExtra("IsOpen", 0);
         RegionID=intent.getIntExtra("RegionID", 0);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_location);
    }

    /**
     * 为ListView填充数据
     * @param date
     * @return
     */
    private List<SortBean> filledData(String [] date){
        List<SortBean> mSortList = new ArrayList<SortBean>();

        for(int i=0; i<date.length; i++){
            SortBean sortModel = new SortBean();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Only the first pinyin letter is kept: a pinyin of "beijing" gives "B", while a name
            // whose pinyin starts with anything other than a letter falls into the "#" group.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
            }else{
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr){
        List<SortBean> filterDateList = new ArrayList<SortBean>();

        if(TextUtils.isEmpty(filterStr)){
            // An empty filter shows the full list by reusing SourceDateList itself; that list is
            // already sorted, so the sort below leaves it unchanged.
            filterDateList = SourceDateList;
        }else{
            filterDateList.clear();
            for(SortBean sortModel : SourceDateList){
                String name = sortModel.getName();
                // A row matches when its name contains the typed text anywhere or its pinyin
                // starts with it, so Latin input can match Chinese names.
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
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
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        tv_title=(TextView) findViewById(R.id.titletext);
        iv_left=(ImageView) findViewById(R.id.backImageview);
        iv_reight=(ImageView) findViewById(R.id.rightimage);
        tv_title.setText("定位");
        iv_reight.setVisibility(View.GONE);
        iv_left.setOnClickListener(this);

        sideBar = (SideBar) findViewById(R.id.location_sidrbar);
        tv_dialog = (TextView) findViewById(R.id.location_dialog);
        sideBar.setTextView(tv_dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if(SourceDateList!=null&&SourceDateList.size()>0){
                    // getPositionForSection gives the first row carrying the touched letter, and
                    // -1 means no row has it, in which case the list stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if(position != -1){
                        sortListView.setSelection(position);
                    }
                }

            }
        });

        mClearEditText = (ClearEditText) findViewById(R.id.city_select_filter_edit);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
            	if(strs==null||strs.length==0)
            	{
            		// strs, SourceDateList and adapter are only set together in setCityData, so
            		// typing before the response arrives does nothing instead of filtering an
            		// unloaded list.
            		return;
            	}
               filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sortListView = (ListView) findViewById(R.id.location_list);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	//  这里要利用adapter.getItem(position)来获取当前position所对应的对象
            	SortBean bean=(SortBean)adapter.getItem(position);
            	// Counts the earlier rows that share this name to pick the matching entry from
            	// that name's list in map. For example, if two regions share a name and the second
            	// of them is clicked, index becomes 1 and the second entity is used.
            	int index=0;
            	for(int i=0;i<position;i++)
            	{
            		if(bean.getName().equals(((SortBean)adapter.getItem(i)).getName()))
            		{
            			index++;
            		}
            	}
            	CityEntity cEntity=map.get(bean.getName()).get(index);
                if(flag==2)
            	{
            		MyAppliction.getInstance().city=cEntity;
            	}
                
            	Intent intent =new Intent();
            	intent.putExtra("name", cEntity.getRegionName());
            	intent.putExtra("cityId", cEntity.getRegionID());
            	setResult(RESULT_OK,intent);
            	finish();
            }
        });

        setCityListData();
    }
    private void setCityListData()
    {
    	// When offline, no request is sent and the side bar is hidden, so the list stays empty.
    	if(HttpUtils.isNetworkAvailable(this))
    	{
    		try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_REGIST_LIST);
				JSONObject object=new JSONObject();
                JSONObject Body=new JSONObject();
                Body.put("RegionID", RegionID);
                Body.put("IsOpen", IsOpen);
                Body.put("IsHot", -1);
                object.put("Body", Body);
                SendRequest request=new SendRequest(this, this);
                request.sendPost(url, object, LocationActivity.this, 1, true);
			} catch (Exception e) {
			}
    	}
    	else
    	{
    		sideBar.setVisibility(View.GONE);
    	}
    }
    private void setCityData(List<CityEntity> list)
    {
    	// Grouping runs before the rows are built, so map is ready before any row can be clicked.
    	map=list4Map(list);
    	strs=new String[list.size()];
    	int i=0;
    	for(CityEntity cp:list)
    	{
    		strs[i]=cp.getRegionName();
    		i++;
    	}
    	// Rows are built from strs, so each entity gives one row even when names repeat.
    	SourceDateList = filledData(strs);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // A new adapter is created for each response, replacing any earlier list.
        adapter = new SortAdapter(LocationActivity.this, SourceDateList);
        sortListView.setAdapter(adapter);
    }
    public  Map<String, List<CityEntity>>  list4Map(List<CityEntity> list){
        Map<String, List<CityEntity>> map=new HashMap<String, List<CityEntity>>();
        // A null or empty list gives an empty map, not null.
        if(list==null||list.size()==0)
        {return map;}
        for (CityEntity ce: list) {
            List<CityEntity> ceList=map.get(ce.getRegionName());
            if(ceList==null){
                ceList=new ArrayList<CityEntity>();
            }
            ceList.add(ce);
            // Putting the list back only matters for a new name, because an existing list has
            // already been changed in place.
            map.put(ce.getRegionName(), ceList);
        }
        return map;
    }
	@Override
	public void getSuccessData(String data, int defentId) {
		BaseRegist person=HttpUtils.getPerson(data, BaseRegist.class);
		// A response that fails to parse or has no body leaves the screen as it was.
		if(person==null||person.getBody()==null)
		{
			return;
		}
    	List<CityEntity> list=person.getBody();
    	setCityData(list);
	}

	/**
	 * Failures are ignored, so the list simply stays empty.
	 */
	@Override
	public void getFailureData(String data, int defentId) {
		
	}
}
