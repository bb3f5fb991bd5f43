/*
 * Runs a house search and pages through the results from the server. initView fills a
 * SearchConditionBean with defaults from SPUtils. initData overwrites some fields from intent
 * extras, sends the first request and builds a city-to-area map from a raw JSON resource. The
 * region popup, rent popup and search box then write into that same bean and call getData again,
 * which sends the bean as JSON through module.PostHouse and fills mData, the list the
 * HomeNearbyAdapter draws. The page field and the bean's page value together track which page is
 * loaded, and row taps open details or add or remove a collection through other module calls.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.event.SearchConditionBean;
import com.example.rentinghouse.ui.adapter.HomeNearbyAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.example.rentinghouse.widget.view.ScreenSelectPopupWindow;
import com.example.rentinghouse.widget.view.SelectPopupWindow;
import com.example.rentinghouse.widget.view.SingleSelectPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends MyActivity implements HomeNearbyAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private LinearLayout llQy, llSx, llPx, llZj;
    private VaryViewHelper viewHelper;
    /**
     * Next page to ask for, starting at 1: load-more raises it, refresh and retry set it back to
     * 1, and a failed later page lowers it again.
     */
    private int page = 1;
    private SelectPopupWindow mPopupWindow = null;
    private SingleSelectPopupWindow singleSelectPopupWindow = null;
    private ScreenSelectPopupWindow selectPopupWindow = null;
    private ScreenSelectPopupWindow screenPopupWindow = null;
    private HomeNearbyAdapter mAdapter;
    private View view;
    /**
     * The adapter is built on this same list, so rows change by editing it in place and calling
     * notifyDataSetChanged; final keeps that shared reference fixed.
     */
    private final List<HouseLatBean.Data> mData = new ArrayList<>();

    private EditText edit_query;
    private ImageView iv_back;

    private LModule module;

    private String mCity;
    private SearchConditionBean conditionBean;

    /**
     * Area names of mCity, filled from hashMap on the first region click; the region popup's child
     * index is an index into this list.
     */
    private List<String> cityList = new ArrayList<>();
    /**
     * Maps a city name to its List<String> of area names, built in initData; values are typed
     * Object, so reads need a cast.
     */
    private Map<String, Object> hashMap = new HashMap<>();
    private String[] parentStrings = {"区域"};
    /**
     * Rent labels for the single-select popup. The index, not the label, is sent: choosing
     * "1000-1500" (index 2) sets rent to "2".
     */
    private String[] RentStrings = {"不限", "≤1000", "1000-1500", "1500-2000", "2500-3000", "3500-4000"};

    private SingleSelectPopupWindow.SingleSelect singleSelect = new SingleSelectPopupWindow.SingleSelect() {
        @Override
        public void selectCategory(int SelectPosition) {
            LoggerUtils.e("SelectPosition" + SelectPosition + "  " + RentStrings[SelectPosition]);
            // The rent filter applies at once, with a reload from page 1.
            conditionBean.setRent(SelectPosition + "");
            getData(true, 1);
        }
    };

    /**
     * In the region popup, picking an area or cancelling only edits the bean; the request goes out
     * only from selectSure.
     */
    private SelectPopupWindow.SelectCategory selectCategory = new SelectPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {
            String parent = parentStrings[parentSelectposition];
            String children = cityList.get(childrenSelectposition);
            conditionBean.setRegion(children);
        }

        @Override
        public void selectCancel() {
            conditionBean.setRegion("");
        }

        @Override
        public void selectSure() {
            getData(true, 1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Built before any call to getData, which needs it for every request.
        module = new LModule();
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        edit_query = findViewById(R.id.edit_query);
        llQy = findViewById(R.id.ll_qy);
        view = findViewById(R.id.view);
        iv_back = findViewById(R.id.iv_back);
        llZj = findViewById(R.id.ll_zj);
        iv_back.setOnClickListener(this);
        llQy.setOnClickListener(this);
        llZj.setOnClickListener(this);


        SearchConditionBean.Search search = new SearchConditionBean.Search("0", "0", "-1", "-1");
        // The bean starts from the user id and coordinates kept in SPUtils. It must exist before
        // initViewHelper and setRefresh wire listeners that call getData, and initData may
        // overwrite its type, city and coordinates.
        conditionBean = new SearchConditionBean(false, SPUtils.getInstance().getString("UserId"), "整租", "0", "", SPUtils.getInstance().getString("Longitude")
                , SPUtils.getInstance().getString("Latitude"), "", search, "1", "10", "");

        // initViewHelper wraps normalView, so it runs after findViewById; setRefresh then binds
        // the adapter to mData.
        initViewHelper();
        setRefresh();


        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key of the soft keyboard runs a query: it stores the text as the
                // key, hides the keyboard and sets page back to 1 before loading. Returning false
                // leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    conditionBean.setKey(v.getText().toString());
                    hideInput();
                    getData(true, page = 1);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // With no TYPE extra, the type is set to "合租整租" and the defaults stay. Otherwise all five
        // extras written by startType are copied, and mCity is kept for the region popup lookup.
        if (getString(MyConstants.TYPE) == null) {
            conditionBean.setType("合租整租");
        } else {
            conditionBean.setType(getString(MyConstants.TYPE));
            conditionBean.setPayType(getString(MyConstants.MONTH));
            conditionBean.setCity(getString("mCity"));
            conditionBean.setLatitude(getString("latitude"));
            conditionBean.setLongitude(getString("longitude"));
            mCity = getString("mCity");
        }

        // The first request goes out before the area JSON is parsed.
        getData(true, page);

        // The resource is an array of provinces, each with a "city" array whose items carry a
        // "name" and an "area" string array. A repeated city name replaces the earlier entry, and
        // a JSONException stops the parse but keeps the entries already put.
        try {
            JSONArray provinces = getProvinceJson(getActivity());
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray cities = provinces.getJSONObject(i).getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject cityjson = cities.getJSONObject(j);
                    String city = cityjson.getString("name");
                    JSONArray area = cityjson.getJSONArray("area");
                    List<String> areaList = new ArrayList<>();
                    for (int k = 0, count = area.length(); k < count; k++) {
                        areaList.add(area.getString(k));
                    }

                    hashMap.put(city, areaList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (String key : hashMap.keySet()) {
        }
    }

    /**
     * peekDecorView returns null while the window has no decor yet; in that case nothing is
     * hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Each popup is built once, on its first click, and reused after that. The region popup keeps
     * the area list of mCity from that first click. Both drop below view with offsets -5 and 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_qy:
                if (mPopupWindow == null) {
                    // The cast is needed because hashMap values are typed Object.
                    cityList = (List<String>) hashMap.get(mCity);
                    mPopupWindow = new SelectPopupWindow(parentStrings, cityList, this, selectCategory);
                }
                mPopupWindow.showAsDropDown(view, -5, 1);
                break;
            case R.id.ll_zj:
                if (singleSelectPopupWindow == null) {
                    singleSelectPopupWindow = new SingleSelectPopupWindow(RentStrings, this, singleSelect);
                }
                singleSelectPopupWindow.showAsDropDown(view, -5, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Binds mData to the list and wires pull-to-refresh and load-more. The delayed finishRefresh
     * and finishLoadMore calls close the indicators even if no response arrives; onSuccess closes
     * them sooner.
     */
    private void setRefresh() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter = new HomeNearbyAdapter(getActivity(), mData));
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                conditionBean.setPage(page + "");
                getData(true, page);
                refreshlayout.finishRefresh(2000);
            }

        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 1 shown, load-more writes "2" into the bean and appends. If
                // that request fails, the callbacks in getData bring page back to 1, so the next
                // load-more asks for 2 again.
                page++;
                conditionBean.setPage(page + "");
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }

        });
    }

    /**
     * 初始化ViewHelper
     */
    private void initViewHelper() {
        // The click listener here runs a retry: it shows the loading view again and reloads page
        // 1. The loading view stays until the first response switches to the data, empty or error
        // view.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        viewHelper.showLoadingView();
    }

    /**
     * Does nothing when type is empty. Otherwise it puts the TYPE extra that initData checks,
     * together with the month, city and coordinates it then copies.
     */
    public static void startType(Context context, String type, String month, String mCity, String mLatitude, String mLongitude) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(MyConstants.TYPE, type);
        intent.putExtra(MyConstants.MONTH, month);
        intent.putExtra("mCity", mCity);
        intent.putExtra("latitude", mLatitude);
        intent.putExtra("longitude", mLongitude);
        context.startActivity(intent);
    }

    /**
     * A true refresh replaces mData with page 1, false appends. The page argument is read only in onError
     * and onFailed; the request itself sends the page stored in conditionBean.
     */
    private void getData(boolean refresh, int page) {
        // Resetting both the field and the bean makes a refresh always ask for page 1, whatever
        // page value the caller passed.
        if (refresh) {
            SearchActivity.this.page = 1;
            conditionBean.setPage("1");
        }
        // The bean is turned into JSON at the moment of the call, so later edits to it don't
        // change a request already sent.
        module.PostHouse(GsonUtil.GsonString(conditionBean), new MCallback() {
            @Override
            public void onSuccess(String response) {
                HouseLatBean bean = GsonUtil.GsonToBean(response, HouseLatBean.class);
                List<HouseLatBean.Data> data = bean.getData();
                // A reply with no data list shows the error view and leaves mData as it was.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end of the list so load-more stops. Example: 10
                        // rows shown and page 2 returns 0, so the list keeps 10 rows and shows no
                        // more data.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Data view or empty view depends on the whole list, not just this page:
                        // an empty page 2 after 10 rows still shows data.
                        if (mData.size() > 0)
                            viewHelper.showDataView();
                        else
                            viewHelper.showEmptyView();
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // "-202" counts as an empty result and any other code as a failure only for the
                // first page. A later page leaves the view as it is and takes back the page that
                // load-more advanced, so it is asked again.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                }
                if (page > 1) {
                    SearchActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // As in onError: the error view for the first page, the page taken back for a
                // later one.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    SearchActivity.this.page--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The adapter position indexes mData directly; the source id and lease type are passed on
        // to the details screen.
        HouseDetailsActivity.start(getActivity(), mData.get(position).getSourceId(), mData.get(position).getLeaseTypeName(), mData.get(position).getLeaseType() + "");
    }

    /**
     * An empty stored Token sends the user to login. Otherwise a collection flag of 0 adds the
     * house and 1 removes it; any other value does nothing.
     */
    @Override
    public void onCoullectionClick(int position) {
        if (SPUtils.getInstance().getString("Token").equals("")) {
            startActivity(LoginActivity.class);
        } else {
            if (mData.get(position).getAboutUser().getCoullection() == 0) {
                getCoullection(position);
            }

            if (mData.get(position).getAboutUser().getCoullection() == 1) {
                setPostColDel(position);
            }
        }
    }

    /**
     * Sends the stored collection id. On success the row's flag and id are set to 0 and redrawn;
     * an error only shows a toast, and the row keeps its state.
     */
    private void setPostColDel(int position) {
        module.PostColDel(mData.get(position).getAboutUser().getCoullectionId() + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                mData.get(position).getAboutUser().setCoullection(0);
                mData.get(position).getAboutUser().setCoullectionId(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }


    /**
     * Sends the house's source id and lease type. On success the row is marked 1 and keeps the id
     * from bean.getData(), which setPostColDel later sends to remove it.
     */
    private void getCoullection(int position) {
        module.PostCollectionAdd(mData.get(position).getSourceId(), mData.get(position).getLeaseType() + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(" fragment ", "response --> " + response);
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                mData.get(position).getAboutUser().setCoullection(1);
                mData.get(position).getAboutUser().setCoullectionId(bean.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Reads the raw province resource into memory in 512-byte chunks and parses it as one JSON
     * array. It returns null on a read or parse error. toString decodes the bytes with the
     * platform default charset.
     */
    private static JSONArray getProvinceJson(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.province);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
            return new JSONArray(outputStream.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
