/*
 * Search input screen with a search bar, a stored history list and an in-place result list.
 * onCreate reads from_type, and view setup wires the listeners and fills history from the
 * database. A submitted query is saved to history, then either opens the result screen or runs a
 * paged school search, depending on fromType; that search's response replaces or extends the
 * result list. Tapping a result checks it against the schools in
 * AddCompareSchoolFragment.compareItems, then either shows a toast or posts selection events and
 * closes the activity.
 */
package com.drasato.llxue.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.compare.fragment.AddCompareSchoolFragment;
import com.drasato.llxue.event.SearchResultEvent;
import com.drasato.llxue.event.UserIdEvent;
import com.drasato.llxue.search.activity.SearchResultActivity;
import com.drasato.llxue.search.adapter.SearchHistoryAdapter;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.callback.SearchResponseHandler;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.search.view.SearchBar;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索输入的Fragment
 */
public class SearchInputFragment extends BaseListFragment {

    private static final String TAG = SearchInputFragment.class.getSimpleName();

    private ListView historyList;

    /**
     * Package-visible, like historyContainer, searchBar and activity, so the listener classes in
     * this package can reach it.
     */
    SearchHistoryAdapter historyAdapter;

    LinearLayout historyContainer;

    SearchBar searchBar;

    private View clearContainer;

    private ImageView backButton;

    private TextView searchButton;
    /**
     * Set in onCreateDataView; used by BackClickListener and as the host for network requests.
     */
    FragmentActivity activity;

    /**
     * The results shown so far: replaced by a first page, appended to by later pages.
     */
    private List<SearchResultItem> results = new ArrayList<SearchResultItem>();

    private SearchResultAdapter resultAdapter;

    private CustomListView resultList;

    /**
     * Read from the from_type extra: 0 and 2 open the result screen, and 1 searches inside this
     * fragment.
     */
    int fromType = 0;
    /**
     * The last query passed to performSearch, reused by refresh and load-more.
     */
    private String keyword = "";
    /**
     * Static field, set to this fragment each time its view is created.
     */
    public static SearchInputFragment instance;


    /**
     * Filled from compareItems on each result tap and cleared only when the tap is accepted.
     */
    private List<String> selectedUuids = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing.
        fromType = getActivity().getIntent().getIntExtra("from_type", 0);
    }

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        instance = this;
        rootView = (ViewGroup) inflater.inflate(R.layout.search_activity_input,
                container, false);
        // Must run after rootView is inflated, since every view lookup goes through it.
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // initListeners comes first because it looks up historyContainer, which setupHistoryList
        // then shows or hides.
        initListeners();
        setupHistoryList();
        initResultList();
    }

    /**
     * Requests a page size of 10 with the current pageNo. Task id 2 is the case onResponseSuccess
     * handles, and 10 is what its has-more check compares against. Errors while building the
     * request are only logged.
     */
    private void requestSearch(String keyword) {
        try {
            SearchResponseHandler handler = new SearchResponseHandler();
            f params = new f();
            params.b("pageSize", "10");
            params.b("pageNo", pageNo + "");
            params.b("schoolName", keyword);
            handler.postRequest(ApiUrls.SEARCH_SCHOOL, params, 2, this, activity);

        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    private void initResultList() {
        resultList = (CustomListView) rootView
                .findViewById(getRefreshLoadMoreViewId());

    }

    /**
     * In every case the bar is cleared and the keyboard hidden first, and non-empty entries are
     * added to history. In mode 1 the search runs even for an empty entry, while modes 0 and 2
     * ignore an empty one.
     */
    final void onSearchSubmitted(String entry) {
        searchBar.setQueryText("");
        hideKeyboard();
        if (!TextUtils.isEmpty(entry)) {
            historyAdapter.addHistory(entry);
        }
        if (fromType == 0) {
            if (!TextUtils.isEmpty(entry)) {
                historyContainer.setVisibility(View.VISIBLE);
                ActivityLauncher.startSearchResult(getActivity(), entry,"",0);
            }
        } else if (fromType == 1) {
            performSearch(entry);
        } else if (fromType == 2) {//用于输入 申请学校名称
            if (!TextUtils.isEmpty(entry)) {
                historyContainer.setVisibility(View.VISIBLE);
                ActivityLauncher.startSearchResult(getActivity(), entry,"1",1);
            }
        }
    }

    private void setupHistoryList() {
        historyList = (ListView) rootView
                .findViewById(R.id.searchinput_listview);
        historyAdapter = new SearchHistoryAdapter(getActivity());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        // Each loadRecentHistory call here is a separate database read; the section stays hidden
        // when nothing was read or the read failed.
        if (historyAdapter.loadRecentHistory() != null && historyAdapter.loadRecentHistory().size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
            historyAdapter.setList(historyAdapter.loadRecentHistory());
        }else{
            historyContainer.setVisibility(View.GONE);
        }
    }


    private void initListeners() {
        historyContainer = (LinearLayout) rootView.findViewById(R.id.llt_history);

        searchBar = (SearchBar) rootView
                .findViewById(R.id.searchinput_search_bar);
        searchBar.setSearchBarListener(new InputSearchBarListener(this));

        backButton = (ImageView) rootView
                .findViewById(R.id.searchinput_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        searchButton = (TextView) rootView
                .findViewById(R.id.searchinput_search_button);
        searchButton.setOnClickListener(new SearchButtonListener(this));

        clearContainer = rootView.findViewById(R.id.searchinput_clear_container);
        clearContainer.setOnClickListener(new ClearClickListener(this));

    }

    protected void hideKeyboard() {
        // Skips the call when the window's soft input mode equals the hidden state or nothing has
        // focus, since the focused view supplies the window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the keyword so that refresh and load-more repeat the same query. A new query starts
     * again at the first page.
     */
    protected void performSearch(String keyword) {
        this.keyword = keyword;
        pageNo = 1;
        // A loadType of 0 makes onResponseSuccess replace results rather than append to them.
        loadType = 0;
        requestSearch(keyword);
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.lv_content;
    }

    /**
     * Also stores the list view, which onResponseSuccess and onRefreshData use for the footer and
     * refresh state.
     */
    @Override
    protected ListAdapter setAdapter(Context context, CustomListView view) {
        this.listView = view;
        resultAdapter = new SearchResultAdapter(context);
        listView.setAdapter(resultAdapter);
        return resultAdapter;
    }


    @Override
    protected boolean isRefreshEnable() {
        return super.isRefreshEnable();
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }

    @Override
    protected boolean isLoading() {
        return super.isLoading();
    }

    @Override
    protected boolean isDataHasMore() {
        return super.isDataHasMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only mode 2 clears SearchResultActivity's static cache when this fragment goes away.
        if (fromType == 2){
            SearchResultActivity.cachedResults = null;
        }
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response,
                                  String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = "
                + content);
        // Only task id 2, the school search sent by requestSearch, is handled.
        switch (taskId) {
            case 2:
                try {
                    SearchResultDto dto = (SearchResultDto) response;
                    if (dto != null && dto.respObject != null
                            && dto.respObject.list != null) {
                        // For example, a first page of 10 replaces results and sets has-more,
                        // while a later page of 7 is appended, giving 17 rows, and clears it. A
                        // missing list also clears has-more; in every case the history section is
                        // hidden and the result list shown.
                        if (loadType == 0) {
                            // results now refers to the response's own list, so later pages are
                            // appended to that list.
                            results = dto.respObject.list;
                        } else {
                            results.addAll(dto.respObject.list);
                        }
                        if (dto.respObject.list != null
                                && dto.respObject.list.size() >= 10) {
                            isDataHasMore = true;
                        } else {
                            isDataHasMore = false;
                        }
                    } else {
                        isDataHasMore = false;
                    }
                    historyContainer.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    listView.setHasFoot(isDataHasMore);
                    resultAdapter.setList(results);
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List positions run one ahead of results, so position 1 is the first result.
        int pos = position - 1;

        // Returns when there are no results, or when the tap lands one past the last result, for
        // example position 11 with 10 results.
        if (results.size() == pos && pos != 0 || results.size() == pos && pos == 0
                || results.size() != 0 && results.size() ==pos
                || results.size() <= 0
                ) {
            return;
        }
        SearchResultItem item = results.get(position - 1);

        // Collects the uuids of the schools already chosen for comparison.
        for(int i= 0; i < AddCompareSchoolFragment.compareItems.size(); i++){
            selectedUuids.add(AddCompareSchoolFragment.compareItems.get(i).uuid);
        }


        // An already-chosen school only gets a toast; otherwise the item and its uuid are posted
        // on the default EventBus and the activity closes.
        if(selectedUuids != null && selectedUuids.contains(item.uuid))
        {
            showToast("该学校已在对比列表中");
        }else{
            if(selectedUuids != null)
            {
                selectedUuids.clear();
            }
            de.greenrobot.event.EventBus.getDefault().post(new SearchResultEvent(item,0));
            de.greenrobot.event.EventBus.getDefault().post(new UserIdEvent(item.uuid));
            activity.finish();
        }

    }
    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // Load-more is skipped while there are no results yet.
        if (results.size() > 0) {
            requestSearch(keyword);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Resets the list's refresh state before re-running the stored keyword.
        listView.setRefresh(0);
        requestSearch(keyword);
    }

    @Override
    protected boolean canRequestFirstInto() {
        return false;
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        return false;
    }
}
