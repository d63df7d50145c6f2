/*
 * Lists business accounts, either found by a query or recommended, with a search bar as list
 * header and a footer for the loading, empty and end states. On creation it shows a cached list,
 * sends an init request only when needed and listens for scene type 455. startSearch and
 * startRecommend send a SearchRequest of type 1 or 0 with a cancelable progress dialog, and
 * loadMore and retryLoad resend the stored request. The requesting flag allows one request at a
 * time and is cleared in onSceneEnd, which appends results and picks the footer from the result
 * type and the status field.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.brandservice.scene.SearchInitRequest;
import com.norsatec.mm.plugin.brandservice.scene.SearchRequest;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.protocal.message.ProtocolItem;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.tools.SearchBar;

import java.util.LinkedList;

public class SearchOrRecommendBizUI extends MMActivity implements SceneEndListener {
    SearchResultAdapter resultAdapter;
    int entryFlag = 0;
    /**
     * Only 3 has its own branch in onSceneEnd; it is set after a hint row is appended, becomes 4
     * when a later result is empty in that state, and resetResults puts it back to 0.
     */
    int status = 0;
    int resultCount;
    int resultType = 0;
    ListView resultList;
    View loadingFooter;
    View emptyFooter;
    View endFooter;
    SearchBar searchBar;
    SearchRequest searchRequest;
    ProgressDialog progressDialog = null;
    TextView emptyTipView;
    /**
     * Defaults to 39 when the intent carries no Contact_Scene extra.
     */
    int contactScene = 39;
    boolean firstLoad = true;
    /**
     * Set before each send and cleared only in onSceneEnd, so a second request is dropped until
     * the first one ends.
     */
    boolean requesting = false; 

    /**
     * Does nothing while a request is running; otherwise the new request is stored so loadMore and
     * retryLoad can send it again.
     */
    void startSearch(String query, int offset) {
        if (!requesting) {
            requesting = true;
            searchRequest = new SearchRequest(1, query, offset);
            AccountManager.getSceneQueue().doScene(searchRequest);
            Activity activity = getActivityContext();
            getString(StringIds.app_tip);
            progressDialog = MMAlert.showProgress(activity, getString(StringIds.search_progress), true, new SearchCancelListener(this));
        }
    }

    /**
     * Same flow as startSearch, but with request type 0 and the recommend progress text and cancel
     * listener.
     */
    void startRecommend(String query, int offset) {
        if (!requesting) {
            requesting = true;
            searchRequest = new SearchRequest(0, query, offset);
            AccountManager.getSceneQueue().doScene(searchRequest);
            Activity activity = getActivityContext();
            getString(StringIds.app_tip);
            progressDialog = MMAlert.showProgress(activity, getString(StringIds.recommend_progress), true, new RecommendCancelListener(this));
        }
    }

    // Sends the last request again unless one is already running
    void loadMore() {
        if (searchRequest != null && !requesting) {
            requesting = true;
            AccountManager.getSceneQueue().doScene(searchRequest);
        }
    }

    /**
     * Works exactly like loadMore, and also does nothing before any search or recommend has stored
     * a request.
     */
    void retryLoad() {
        if (searchRequest != null && !requesting) {
            requesting = true;
            AccountManager.getSceneQueue().doScene(searchRequest);
        }
    }

    /**
     * Restores the state initView leaves: no items, all footers hidden, status and resultType 0
     * and firstLoad true.
     */
    void resetResults() {
        resultAdapter.clearItems();
        resultAdapter.setSearching(false);
        loadingFooter.setVisibility(8);
        emptyFooter.setVisibility(8);
        endFooter.setVisibility(8);
        status = 0;
        resultType = 0;
        firstLoad = true;
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.search_or_recommend_biz;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryFlag = getIntent().getIntExtra("intent_extra_entry_flag", 0);
        contactScene = getIntent().getIntExtra("Contact_Scene", 39);
        initView();
        // The cached list is already shown by initView; the init request is sent only when
        // needsInit says so.
        if (SearchInitRequest.needsInit()) {
            AccountManager.getSceneQueue().doScene(new SearchInitRequest());
        }
        // Results of scene type 455 reach onSceneEnd, which treats every scene as a SearchRequest;
        // the listener is removed again in onDestroy.
        AccountManager.getSceneQueue().addSceneEndListener(455, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getSceneQueue().removeSceneEndListener(455, this);
        super.onDestroy();
    }

    @Override
    protected final void initView() {
        setMMTitle(StringIds.search_biz_title);
        setBackClickListener(new SearchBackListener(this));
        searchBar = new SearchBar(this);
        emptyTipView = (TextView) findViewById(ViewIds.empty_tip);
        resultList = (ListView) findViewById(ViewIds.result_list);
        resultAdapter = new SearchResultAdapter(this);
        // The cached list fills the adapter first; when it is empty the empty tip is made visible
        // (0 is View.VISIBLE) and the search bar takes focus.
        resultAdapter.setItems(SearchInitRequest.getCachedList());
        if (resultAdapter.isEmpty()) {
            emptyTipView.setVisibility(0);
        }
        searchBar.setCancelVisible(true);
        searchBar.setVoiceEnabled(false);
        searchBar.setSearchListener(new SearchClearListener(this));
        searchBar.setSearchListener(new SearchTextListener(this));
        searchBar.setSearchListener(new SearchActionListener(this));
        searchBar.setSearchListener(new SearchFocusListener(this));
        if (resultAdapter.getCount() == 0) {
            searchBar.requestSearchFocus();
        }
        // The three footer states share one inflated footer; they start hidden and onSceneEnd
        // leaves at most one of them visible.
        View footerView = View.inflate(this, LayoutIds.search_list_footer, null);
        loadingFooter = footerView.findViewById(ViewIds.footer_loading);
        emptyFooter = footerView.findViewById(ViewIds.footer_empty);
        endFooter = footerView.findViewById(ViewIds.footer_end);
        resultList.addFooterView(footerView);
        loadingFooter.setVisibility(8);
        emptyFooter.setVisibility(8);
        endFooter.setVisibility(8);
        // Header and footer are added before setAdapter, which older ListView versions require.
        resultList.addHeaderView(searchBar);
        resultList.setAdapter(resultAdapter);
        resultList.setOnScrollListener(new ResultScrollListener(this));
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // Each finished request closes the progress dialog and clears requesting, so a new request
        // may be sent.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        requesting = false;
        LinkedList<ProtocolItem> resultBizList = ((SearchRequest) scene).getBizList();
        switch (status) {
            // Status 3 follows a result that ended with the hint row. A non-empty result is
            // appended with the empty footer for resultType 1 and the end footer otherwise; an
            // empty result sets status 4, resultType 1 and shows the empty footer.
            case 3:
                if (resultBizList != null && resultBizList.size() != 0) {
                    resultType = ((SearchRequest) scene).getResultType();
                    resultAdapter.appendItems(resultBizList);
                    if (resultType == 1) {
                        loadingFooter.setVisibility(8);
                        endFooter.setVisibility(8);
                        emptyFooter.setVisibility(0);
                    } else {
                        loadingFooter.setVisibility(8);
                        endFooter.setVisibility(0);
                        emptyFooter.setVisibility(8);
                    }
                } else {
                    resultType = 1;
                    status = 4;
                    loadingFooter.setVisibility(8);
                    endFooter.setVisibility(8);
                    emptyFooter.setVisibility(0);
                }
                break;
            // In any other state resultType comes from the request first. A non-empty list is
            // appended with the end footer for type 0 and the empty footer otherwise; an empty
            // list only hides the loading and end footers.
            default:
                resultType = ((SearchRequest) scene).getResultType();
                loadingFooter.setVisibility(8);
                endFooter.setVisibility(8);
                if (!(resultBizList == null || resultBizList.size() == 0)) {
                    resultAdapter.appendItems(resultBizList);
                    if (resultType == 0) {
                        loadingFooter.setVisibility(8);
                        endFooter.setVisibility(0);
                        emptyFooter.setVisibility(8);
                    } else {
                        loadingFooter.setVisibility(8);
                        endFooter.setVisibility(8);
                        emptyFooter.setVisibility(0);
                    }
                }
                // When resultType is non-zero and the scene type is 1, one row holding only the
                // hint text is appended and status becomes 3. Example: a search that returns 5
                // items with resultType 2 shows 5 rows, then the hint row, with the empty footer.
                if (!(resultType == 0 || ((SearchRequest) scene).getSceneType() != 1)) {
                    LinkedList<ProtocolItem> hintList = new LinkedList<ProtocolItem>();
                    ProtocolItem item = new ProtocolItem();
                    item.displayName = PlatformConfig.nullAsEmpty(getString(StringIds.list_hint_item));
                    hintList.add(item);
                    resultAdapter.appendItems(hintList);
                    status = 3;
                }
                break;
        }
    }
}
