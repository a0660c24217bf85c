/*
 * Shows the find list in a RecyclerView topped by a banner header, through a MultiTypeAdapter that
 * picks a binder by item class. onCreateView builds the views and adapter, then creates the
 * presenter and starts it at once, after which the fragment only reacts to showUI, showBanner,
 * showRetry and showLoad. The field data is the same list object the adapter holds. Because of
 * that, the banner and the list can arrive in either order and still end up together, with the
 * banner at index 0.
 */
package com.evvenix.evvenix_find_center.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.drakeet.multitype.MultiTypeAdapter;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.bean.FindImageBean;
import com.evvenix.evvenix_find_center.data.dao.FindDataManager;
import com.evvenix.evvenix_find_center.mvp.FindContract;
import com.evvenix.evvenix_find_center.mvp.FindPresenter;
import com.evvenix.evvenix_find_center.ui.adapter.FindHeaderViewBinder;
import com.evvenix.evvenix_find_center.ui.adapter.FindNormalViewBinder;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FindCenterFragment extends BaseFragment implements FindContract.View {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private FindPresenter findPresenter;
    private RelativeLayout loadLayout;
    private RelativeLayout retryLayout;
    /**
     * Raw type because it mixes one FindBannerBean with FindBean items.
     */
    private List data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_center,
                container, false);
        recyclerView = view.findViewById(R.id.find_list);
        loadLayout = view.findViewById(R.id.loadView);
        retryLayout = view.findViewById(R.id.retryView);

        View layout = retryLayout.findViewById(R.id.retryImage);
        TextView textView = layout.findViewById(R.id.loading_retry);
        textView.setText("网络不给力，点击屏幕重新加载");
        // Tapping the retry view shows the loader and reloads the list through the presenter.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoad();
                findPresenter.getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        adapter.register(FindBannerBean.class, new FindHeaderViewBinder());
        adapter.register(FindBean.class, new FindNormalViewBinder());
        recyclerView.setAdapter(adapter);

        // The presenter starts requests inside onCreate, so the views and adapter must be ready
        // first.
        findPresenter = new FindPresenter(new FindDataManager(), this);
        findPresenter.onCreate();
        return view;
    }

    /**
     * True for null or size 0.
     */
    private boolean isEmpty(@Nullable List<FindImageBean> list) {
        return !(list != null && list.size() > 0);
    }

    @Override
    public void showUI(List<FindBean> list) {
        // Removes, in place, items that have no name and no tools, stepping i back so the item
        // that slides into slot i is checked too. Example: [a, b, c] with a and b empty: a goes at
        // i=0, i becomes -1 then 0, b goes, leaving [c].
        for (int i = 0; i < list.size(); i++) {
            FindBean findBean = list.get(i);
            if (TextUtils.isEmpty(findBean.getName()) && isEmpty(findBean.getTools())) {
                list.remove(i);
                i--;
            }
        }
        // If a banner is already shown, it is moved to the front of the new list. data and list
        // are then the same object, so the adapter items set below include it.
        if (this.data != null && this.data.size() > 0) {
            if (this.data.get(0) instanceof FindBannerBean) {
                FindBannerBean bean = (FindBannerBean) this.data.get(0);
                this.data = list;
                this.data.add(0, bean);
            } else {
                this.data = list;
            }
        } else {
            this.data = list;
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        loadLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoad() {
        loadLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(FindBannerBean bean) {
        // Missing or empty banner data adds nothing.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // the banner may arrive before the list data
            if (data == null) {
                data = new ArrayList();
                // The adapter holds this same list, so when showUI later finds the banner at index
                // 0 it carries it into the new list.
                adapter.setItems(data);
            }
            data.add(0, bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (findPresenter != null) {
            // Passes down to FindDao.onDestroy, which cancels pending requests by tag.
            findPresenter.onDetach();
        }
    }
}
