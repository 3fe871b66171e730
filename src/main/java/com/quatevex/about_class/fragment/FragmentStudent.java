/*
 * Shows the students who bought a course as a paged list of ten per page, fetched by the course id
 * passed in the arguments. onResume always restarts at page 1, and onLoadMore asks for the next
 * page. Each good reply is merged into resultList, on which the adapter is built once and then
 * refreshed. Pull-to-refresh is off, and the empty view and the retry button both reload page 1.
 */
package com.quatevex.about_class.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.StudentAdapter;
import com.quatevex.about_class.entity.BaseStudentBuyEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.StudentBuyEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程购买的学生
 */
public class FragmentStudent  extends Fragment implements XListView.IXListViewListener {
	
	private XListView xListView;
	private View view;
	private CourseListBean clb; 
	private LinearLayout nodata,nonetlayout;
	/**
	 * The page last asked for. It is reset to 1 on each resume and stepped back when a later page
	 * fails.
	 */
	int page;
	private Button refusebtn;
	private int courseId;
	private StudentAdapter adapter;
	private List<StudentBuyEntity> resultList;
	private int propertys;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_course_student, null);
		try{
			courseId = getArguments().getInt("COURSE_ID", 0 );
			propertys = getArguments().getInt("PROPERTYS", 0);
			clb = (CourseListBean) getArguments().getSerializable("CLB");
			resultList = new ArrayList<StudentBuyEntity>();
			setViews();
		}catch(Exception e){
			
		}
		return view;
	}

	private void setViews() {
		nodata = (LinearLayout) view.findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) view.findViewById(R.id.nonetlayout);
		refusebtn = (Button) view.findViewById(R.id.refusebtn);
		xListView = (XListView) view.findViewById(R.id.xlistview);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		nodata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});
		refusebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
			page = 1 ;
			setListDate(page);
	}

	/**
	 * 设置列表List数据
	 */
	private void setListDate(final int page) {
		// The page parameter is final, so the callbacks see the page this request was for even
		// after the field moves on. Offline, only the no-network layout is shown and nothing is
		// sent.
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_COURSESTUDENT);
				JSONObject jsonObject = new JSONObject();
				JSONObject node = new JSONObject();
				node.put("PageIndex", page);
				node.put("PageSize", 10);
				jsonObject.put("Body", courseId);
				jsonObject.put("RstPageModel", node);
				SendRequest sendRequest = new SendRequest(getActivity(),new SendRequest.GetData() {
					@Override
					public void getSuccessData(String result, int defentId) {
						BaseStudentBuyEntity person = HttpUtils.getPerson(result,BaseStudentBuyEntity.class);
						int status = person.getHead().getRspStatusCode();
						if (status == 0) {
							List<StudentBuyEntity> list = person.getBody();
							// Page 1 replaces the rows gathered so far, and later pages append. A
							// nonzero status shows the empty view and leaves the list as it was.
							if(page == 1){
								resultList.clear();
							}
							resultList.addAll(list);
							setListAdapter(list);
						} else {
							nodata.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void getFailureData(String result, int defentId) {
						// A failed later page steps the counter back, so the next load-more asks
						// for that page again. If page 3 fails while the field is still 3, the
						// field becomes 2, and the next onLoadMore asks for 3 again. A failed page
						// 1, or a field already changed by a newer request, is left alone.
						if(page > 1 && FragmentStudent.this.page == page){
							FragmentStudent.this.page = page - 1;
						}
					}
				});
				sendRequest.sendPost(url, jsonObject, getActivity(), 1, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 初始化列表适配器
	 */
	protected void setListAdapter(List<StudentBuyEntity> list){
		// A page shorter than 10 rows is taken as the last one, and load-more is turned off.
		// Exactly 10 rows keeps it on, so a full final page costs one more request.
		if(list.size()<10){
			xListView.setPullLoadEnable(false);
		}else{
			xListView.setPullLoadEnable(true);
		}
		if(resultList==null||resultList.size()==0){
			nodata.setVisibility(View.VISIBLE);
		}else{
			nodata.setVisibility(View.GONE);
		}
		// The adapter is given resultList itself, which is then changed in place, so later pages
		// only call notifyDataSetChanged.
		if (adapter == null) {
			adapter = new StudentAdapter(getActivity(),propertys, resultList,
					courseId,clb);
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		// onLoad stops the footer spinner right after the request is sent, not when its reply
		// arrives.
		page++;
		setListDate(page);
		onLoad();
	}
	
	/**
	 * 刷新完成处理
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
	
}
