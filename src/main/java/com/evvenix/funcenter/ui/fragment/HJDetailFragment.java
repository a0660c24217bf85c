/*
 * Shows image items in a three-column grid with both pull-to-refresh and load-more. An
 * HJDetailPresenter backed by FunDaoImpl loads the pages and sends refresh results to showItems
 * and load-more results to appendItems. Tapping an item opens live play in the SDK with that
 * item's bundle.
 */
package com.evvenix.funcenter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.evvenix.funcenter.bean.ItemImageBean;
import com.evvenix.funcenter.dao.FunDao;
import com.evvenix.funcenter.dao.FunDaoImpl;
import com.evvenix.funcenter.presenter.HJDetailContract;
import com.evvenix.funcenter.presenter.HJDetailPresenter;
import com.evvenix.funcenter.ui.adapter.ItemImageAdapter;
import com.bralefen.sdk.shell.HJSDK;
import com.aldatro.bus.sns.ui.view.pullToRefresh.AbstractRecyclerViewFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HJDetailFragment extends AbstractRecyclerViewFragment implements HJDetailContract.View {


    private ItemImageAdapter adapter;

    private FunDao dao;

    private HJDetailContract.Presenter presenter;

    /**
     * Created in onCreate and handed to the adapter, which then changes only through setData and
     * addData.
     */
    private List<ItemImageBean> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = new FunDaoImpl();
        // The presenter is built in onCreate, so it outlives view recreation. It is started in
        // each onViewCreated and destroyed in onDestroy.
        presenter = new HJDetailPresenter(dao, this);
        items = new ArrayList<>();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setPullMode(PtrFrameLayout.Mode.BOTH);
        // Starting after the layout manager and pull mode are set ensures results arrive at a
        // ready list.
        presenter.start();
    }

    @Override
    protected void initAdapter() {
        adapter = new ItemImageAdapter(items);
        adapter.setOnItemClickListener(new ItemImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemImageBean bean) {
                HJSDK.LivePlay.watchLive(getActivity(), bean.getBundle());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh and a reload both ask the presenter with true, while loading more asks
                // with false.
                presenter.loadItems(true);
            }

            @Override
            public void onLoadMore() {
                presenter.loadItems(false);
            }

            @Override
            public void onReload() {
                presenter.loadItems(true);
                showLoading();
            }
        };
    }


    @Override
    public void loadData() {
        showLoading();
    }

    @Override
    public void showItems(boolean refresh, List<ItemImageBean> list) {

        // Only a refresh result replaces the adapter data; with refresh false the list stays
        // untouched and just the load state is finished.
        if (refresh) {
            adapter.setData(list);
            onLoadComplete(true, true);
        } else {
            onLoadComplete(true,false);
        }
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void refreshList() {
        onLoadFailed(true, true);
    }

    @Override
    public void loadMoreList() {
        onLoadFailed(true, false);
    }

    @Override
    public void loadMore() {
        onLoadFailed(false, true);
    }

    @Override
    public void appendItems(boolean isLoadMore, List<ItemImageBean> items) {
        // Only when isLoadMore is true are the items appended; otherwise only the load-more state
        // is finished.
        if (isLoadMore) {
            adapter.addData(items);
            onLoadComplete(false, true);
        } else {
            onLoadComplete(false, false);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

}
