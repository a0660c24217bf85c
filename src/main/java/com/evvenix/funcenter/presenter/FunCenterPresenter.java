/*
 * Connects the fun-center view to FunDataManager. The constructor registers itself for both data
 * and token callbacks, start shows loading and asks for the first, cache-first load, and destroy
 * unregisters and detaches. Loaded sections reach the view as a copy, and a failure is routed by
 * whether it was the first load. A received token is paired with the stored user id and handed to
 * the view for partner login.
 */
package com.evvenix.funcenter.presenter;

import android.content.Intent;

import com.evvenix.base.AppEngine;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ThirdTokenBean;
import com.evvenix.funcenter.dao.FunDataManager;
import com.evvenix.funcenter.ui.activity.HJDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FunCenterPresenter implements FunCenterContract.Presenter, FunDataManager.OnDataFetchedListener,
        FunDataManager.OnTokenGetListener {
    private FunCenterContract.View view;
    private final FunDataManager dataManager;

    public FunCenterPresenter(FunCenterContract.View view, FunDataManager dataManager) {
        this.view = view;
        this.dataManager = dataManager;
        // Registered in the constructor, so no load can finish before the presenter is listening.
        dataManager.setOnDataFetched(this);
        dataManager.setOnTokenGetListener(this);
    }

    @Override
    public void start() {
        view.loadData();
        // true makes this first load read the cache before the network.
        loadItems(true);
    }

    @Override
    public void loadItems(boolean isFirst) {
        dataManager.getData(isFirst);
    }

    @Override
    public void onItemClick(FunItemBean bean) {
        // The live section opens its detail grid.
        if (bean.getType() == FunItemBean.TYPE_LIVE && view.getContext() != null) {
            // Only live-type sections open a screen; taps on other types do nothing.
            view.getContext().startActivity(new Intent(view.getContext(), HJDetailActivity.class));
        }
    }

    @Override
    public void requestPartnerToken() {
        dataManager.getThirdToken();
    }

    @Override
    public void destroy() {
        // Listeners are cleared before detach, so a late answer cannot reach a view that is going
        // away.
        dataManager.setOnDataFetched(null);
        dataManager.setOnTokenGetListener(null);
        dataManager.detach();
    }

    @Override
    public void onDataLoaded(List<FunItemBean> list, boolean isCache) {
        // Copied so the adapter's clear and addAll in setData do not touch the manager's list.
        view.showItems(new ArrayList<>(list));
    }

    @Override
    public void onLoadFailed(boolean isFirst) {
        // Example: the first load fails, so refreshList shows the empty state; a later load fails,
        // so loadMoreList keeps the sections.
        if (isFirst) {
            view.refreshList();
        } else {
            view.loadMoreList();
        }
    }

    @Override
    public void onTokenReceived(ThirdTokenBean thirdTokenBean) {
        // An answer with no data leaves the view without a partner login, and nothing is shown.
        if (thirdTokenBean.getData() != null) {
            // The user id comes from the stored user info, not from the token answer.
            view.onPartnerLogin(AppEngine.getInstance().getUserInfoHelper().getUserId(),
                    thirdTokenBean.getData().getToken());
        }
    }

    /**
     * A failed token request is not reported to the view.
     */
    @Override
    public void onTokenFailed() {
    }
}
