/*
 * Shows the find categories as tabs, with one FindDetailFragment page per FindBean. onCreate sets
 * up the views, reads the tab colours from the theme and builds the empty pager before it creates
 * the presenter, because results land in showUI, which needs the pager and adapter. showUI fills
 * the title and fragment lists that TabPagerAdapter was built with and notifies the adapter so the
 * TabLayout rebuilds its tabs; it then gives each tab a custom view. The tab listener keeps each
 * custom view's colour and indicator in step with the selection.
 */
package com.evvenix.evvenix_find_center.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.dao.FindDao;
import com.evvenix.evvenix_find_center.mvp.FindDetailContract;
import com.evvenix.evvenix_find_center.mvp.FindDetailPresenter;
import com.evvenix.ui.BaseActivity;
import com.aldatro.bus.base.bean.TabInfoBean;
import com.aldatro.bus.base.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindDetailActivity extends BaseActivity implements FindDetailContract.View {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout loadLayout;
    private RelativeLayout retryLayout;
    private TabPagerAdapter mPagerAdapter;
    /**
     * Both lists are handed to TabPagerAdapter once and filled in place later, so they must not be
     * reassigned.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<TabInfoBean> mTitleList = new ArrayList<TabInfoBean>();
    private int unselectedTabTextColor;
    private int selectedTabTextColor;
    private FindDetailContract.Presenter presenter;
    private ImageView imageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        mTabLayout = findViewById(R.id.tabOnTop);
        mViewPager = findViewById(R.id.viewpager);
        loadLayout = findViewById(R.id.loadView);
        imageView = findViewById(R.id.album_detail_title_get_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        retryLayout = findViewById(R.id.retryView);
        View layout = retryLayout.findViewById(R.id.retryImage);
        TextView textView = layout.findViewById(R.id.loading_retry);
        textView.setText("网络不给力，点击屏幕重新加载");
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoad();
                presenter.getData();
            }
        });
        // Theme colours for the tab titles, falling back to the colour resources when the theme
        // does not set them; recycle releases the TypedArray.
        TypedArray attrs = obtainStyledAttributes(null, R.styleable.EvvenixTheme);
        unselectedTabTextColor = attrs.getColor(R.styleable.EvvenixTheme_t_12, getResources().getColor(R.color.t_12));
        selectedTabTextColor = attrs.getColor(R.styleable.EvvenixTheme_t_13, getResources().getColor(R.color.t_13));
        attrs.recycle();
        initViewPager();
        presenter = new FindDetailPresenter(new FindDao(), this);
        presenter.onCreate();
    }

    private void initViewPager() {

        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                mFragmentList, mTitleList);
        mViewPager.setAdapter(mPagerAdapter);
        // The title list is still empty here. The limit is set again in showUI once pages exist.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        // setupWithViewPager makes the TabLayout rebuild its tabs whenever the adapter reports a
        // change.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab, then restyles that tab.
                mViewPager.setCurrentItem(tab.getPosition());
                setTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Does nothing for a null tab or a tab with no custom view, such as tabs before initTabs has
     * run. Both states use 16sp; only the colour and the indicator differ.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean selected) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView title = tabView.findViewById(R.id.tab_name);
                title.setTextColor(selected ? selectedTabTextColor : unselectedTabTextColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                View indicator = tabView.findViewById(R.id.indicator_line);
                indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showUI(List<FindBean> list) {
        mTabLayout.setVisibility(View.VISIBLE);
        mTitleList.clear();
        for (FindBean bean : list) {
            // Each bean yields one title and one fragment; the fragment gets its own JSON copy of
            // the bean.
            mTitleList.add(new TabInfoBean(bean.getName(), "3", String.valueOf(bean.getId())));
            mFragmentList.add(FindDetailFragment.newInstance(bean));
        }
        mPagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page's fragment alive; for example, 4 beans
        // give a limit of 4.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Runs after notifyDataSetChanged so the tabs it decorates already exist.
        initTabs();
        loadLayout.setVisibility(View.GONE);
    }

    private void initTabs() {
        // Tab n takes its title from mTitleList at n, so the tab count must not exceed that list.
        int count = mTabLayout.getTabCount();
        for (int n = 0; n < count; n++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
            TextView title = tabView.findViewById(R.id.tab_name);
            title.setText(mTitleList.get(n).getName());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only the current page's tab starts highlighted; the others keep the layout's default
            // colour and indicator.
            if (n == mViewPager.getCurrentItem()) {
                title.setTextColor(selectedTabTextColor);
                View indicator = tabView.findViewById(R.id.indicator_line);
                indicator.setVisibility(View.VISIBLE);
            }
            TabLayout.Tab tab = mTabLayout.getTabAt(n);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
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
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Hands cleanup to the presenter.
            presenter.onDetach();
        }
    }
}
