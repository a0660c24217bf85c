/*
 * Shows a pull-to-refresh header that turns a list of adverts into an auto-scrolling pager with
 * one indicator dot per advert. The outer view only forwards its constructors, and the nested
 * holder does the work. The holder must have initHeaderView called before bindData, because
 * bindData reads the inflated header. The first bind with data builds the adapter, click routing
 * and dot tracking. Later binds only swap the adapter's list. Every bind rebuilds the dots and
 * starts or stops auto-scrolling depending on how many adverts there are.
 */
package com.aldatro.bus.sns.builder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenix.base.AppManager;
import com.evvenix.bean.AdvertBean;
import com.evvenix.bean.AdvertDataBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.lib.autoScrollViewpager.AdvertPagerAdapter;
import com.evvenix.support.lib.autoScrollViewpager.AutoScrollViewPager;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.presenter.HeaderLifecycleListener;
import com.aldatro.bus.sns.presenter.impl.HeaderPresenter;
import com.aldatro.bus.sns.ui.view.pullToRefresh.ItemWarpperView;
import com.aldatro.bus.sns.ui.view.pullToRefresh.PullRefreshItem;

import java.util.List;

/**
 * Adds nothing to ItemWarpperView beyond its constructors; the advert behaviour lives in the
 * nested holder and listener types.
 */
public class AdvertHeaderViewWarpperView extends ItemWarpperView {

    public AdvertHeaderViewWarpperView(Context context) {
        super(context);
    }

    public AdvertHeaderViewWarpperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marked as needing API level 21, so lint flags calls to this constructor on older platforms.
     */
    @RequiresApi(api = 21)
    public AdvertHeaderViewWarpperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Owns one inflated header view and a pager looked up lazily on the first bind. It creates its
     * presenter in the constructor and registers itself as the presenter's header listener.
     */
    public static class AdvertHeaderHolder extends PullRefreshItem implements HeaderLifecycleListener {
        private HeaderPresenter presenter;
        private Context context;
        private View headerView;
        private AutoScrollViewPager viewPager;
        /**
         * Optional callback, fired once with the header view on the first bind that has data,
         * before the pager is looked up.
         */
        private OnHeaderInflatedListener inflatedListener;

        /**
         * The context must be an Activity if adverts are clicked, because the click handler casts
         * it to Activity.
         */
        public AdvertHeaderHolder(Context context) {
            this.context = context;
            presenter = new HeaderPresenter();
            presenter.setListener(this);
        }

        @Override
        public void initHeaderView() {
            inflateHeaderView();
        }

        private void inflateHeaderView() {
            // Passing a null root means the layout's own root layout parameters are not applied
            // until the view is added to a parent.
            headerView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_header, null, false);
        }

        @Override
        public void onRelease() {
        }

        /**
         * Only forwards the flag to the presenter's data request.
         */
        public void setPlaying(boolean isPlaying) {
            if (presenter != null) {
                presenter.requestData(isPlaying);
            }
        }

        @Override
        public void bindData(BaseBean item) {
            AdvertDataBean bean = (AdvertDataBean) item;
            // Empty or missing data returns early, so the pager, dots and auto-scroll keep their
            // previous state. Any item type other than AdvertDataBean fails at the cast above.
            if (bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() <= 0) {
                return;
            }

            List<AdvertBean> listBean = bean.getData().getList();
            final LinearLayout ovalLayout = (LinearLayout) headerView.findViewById(R.id.advert_oval_layout);
            final AdvertPagerAdapter adapter;

            // A null pager marks the first bind with data, so adapter creation and listener wiring
            // happen once; later binds take the else branch and reuse the adapter.
            if (viewPager == null) {
                if (inflatedListener != null) {
                    inflatedListener.onHeaderInflated(headerView);
                }
                viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.advert_viewpager);
                adapter = new AdvertPagerAdapter(context, listBean);
                adapter.setOnItemClickListener(new AdvertPagerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position, AdvertBean item) {
                        if (item == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        String type = item.getRedirect_type();
                        // Routes on redirect_type, passing redirect_data on. "0" and "1" open the
                        // content page with codes 0 and 10 under "content_id". "2" opens the web
                        // page with code 2 under "url". Any other type does nothing.
                        if ("0".equals(type)) {
                            bundle.putString("content_id", item.getRedirect_data());
                            AppManager.getInstance().getNavigator().startContentPage((Activity) context, 0, bundle);
                        } else if ("1".equals(type)) {
                            bundle.putString("content_id", item.getRedirect_data());
                            AppManager.getInstance().getNavigator().startContentPage((Activity) context, 10, bundle);
                        } else if ("2".equals(type)) {
                            bundle.putString("url", item.getRedirect_data());
                            AppManager.getInstance().getNavigator().startWebPage((Activity) context, 2, bundle);
                        }
                    }
                });
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // lastIndex remembers the highlighted dot, so each selection redraws only the
                    // old dot and the new one.
                    int lastIndex = 0;
                    int selectedIndex = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With infinite looping, positions run past the real count, and the modulo
                        // maps them back. For example, with 3 adverts position 7 gives 7 % 3 = 1,
                        // the second dot. The zero check avoids dividing by zero.
                        int count = adapter.getRealCount();
                        if (count == 0) {
                            return;
                        }
                        selectedIndex = position % count;
                        int childCount = ovalLayout.getChildCount();
                        // Both index checks skip any dot position beyond the current children
                        // instead of reading a missing child.
                        if (lastIndex < childCount) {
                            View lastView = ovalLayout.getChildAt(lastIndex).findViewById(R.id.ad_item_v);
                            lastView.setBackgroundResource(R.drawable.ksc_banner_b);
                        }
                        if (selectedIndex < childCount) {
                            View selectedView = ovalLayout.getChildAt(selectedIndex).findViewById(R.id.ad_item_v);
                            selectedView.setBackgroundResource(R.drawable.ksc_banner_a);
                        }
                        lastIndex = selectedIndex;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Looping is switched on after the adapter is attached, and the change
                // notification makes the pager pick it up.
                adapter.setInfiniteLoop(true);
                adapter.notifyDataSetChanged();
            } else {
                adapter = (AdvertPagerAdapter) viewPager.getAdapter();
                // The page listener from the first bind stays attached, so its lastIndex carries
                // over across list updates.
                adapter.updateList(listBean);
            }

            // Dots are rebuilt from scratch on every bind so their number matches the new list.
            // The addView calls below request the layout pass that removeAllViewsInLayout skips.
            ovalLayout.removeAllViewsInLayout();

            // 导航点
            if (ovalLayout != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0, len = listBean.size(); i < len; i++) {
                    ovalLayout.addView(inflater.inflate(R.layout.view_oval_layout_item, null));
                }
                // Highlights only the first dot as the starting state.
                if (listBean.size() > 0) {
                    View selectedView = ovalLayout.getChildAt(0).findViewById(R.id.ad_item_v);
                    selectedView.setBackgroundResource(R.drawable.ksc_banner_a);
                }
            }

            // 启动轮播
            if (listBean.size() > 1) {
                viewPager.setInterval(2500L);
                viewPager.startAutoScroll();
            } else {
                viewPager.stopAutoScroll();
            }
        }

        /**
         * Must be set before the first bind with data to be notified at all.
         */
        public void setOnInflatedListener(OnHeaderInflatedListener inflatedListener) {
            this.inflatedListener = inflatedListener;
        }
    }

    // Listener: view has inflated
    public interface OnHeaderInflatedListener {
        /**
         * Receives the header view during the first data bind, before the pager inside it is
         * looked up.
         */
        void onHeaderInflated(View headerView);
    }

}
