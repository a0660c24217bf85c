/*
 * Builder is both the ViewPager's adapter and the Runnable that moves it on. The caller sets
 * height and listener, then calls build, which makes the pager, lets the listener place it and
 * requests the banner list of the given type; a parsed answer replaces the list and refreshes the
 * pages. Turning runs only while both autoPlay and playing are true, through callbacks posted on
 * the pager, and a tap on a page opens its url in WebViewActivity.
 */
package com.aldatro.bus.base.builder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldatro.bus.base.ApiConstants;
import com.evvenix.bean.BaseBean;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A banner of pictures from the banner api (by BannerType) that turns by itself while playing; a
 * tap opens the banner's link.
 */
public class BannerViewWarpperView {
    /**
     * value is the string sent as the banner api's type parameter.
     */
    public enum BannerType {
        /** The news banner of Home. */
        ZIXUN("zixun");

        final String value;

        BannerType(String value) {
            this.value = value;
        }
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View banner);
    }

    public static class BannerListBean extends BaseBean {
        private List<BannerBean> data;
    }

    public static class BannerBean {
        private String title;
        private String image_url;
        private String url;
    }

    /**
     * build must run before setAutoPlay or setPlaying can post anything, since schedule does
     * nothing while pager is null and build itself never schedules.
     */
    public static class Builder extends PagerAdapter implements Runnable {
        /**
         * Milliseconds between turns, as passed to postDelayed.
         */
        private static final long INTERVAL = 4000;
        private final Context context;
        private final BannerType type;
        private final List<BannerBean> banners = new ArrayList<>();
        /**
         * Zero until set; used once in build.
         */
        private int height;
        private OnViewCreatedListener listener;
        private ViewPager pager;
        private boolean autoPlay;
        private boolean playing;

        public Builder(Context context, BannerType type) {
            this.context = context;
            this.type = type;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOnViewCreatedListener(OnViewCreatedListener listener) {
            this.listener = listener;
        }

        /** Makes the banner view, hands it to the listener and loads the banners. */
        public void build() {
            pager = new ViewPager(context);
            pager.setAdapter(this);
            if (listener != null) {
                listener.onViewCreated(pager);
            }
            // Layout params exist only once the listener has attached the pager to a parent;
            // without them the height is left as it is.
            if (pager.getLayoutParams() != null) {
                pager.getLayoutParams().height = height;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("api", ApiConstants.BANNER_LIST_API);
            params.put("type", type.value);
            NetClient.requestApi(params, "BannerViewWarpperView", new Response.Listener<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String response) {
                    BannerListBean bean = BaseDao.parseJsonOtherObject(response, BannerListBean.class);
                    // A null bean or missing data keeps the banners already shown, and an error
                    // answer leaves them too.
                    if (bean != null && bean.data != null) {
                        banners.clear();
                        banners.addAll(bean.data);
                        notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            schedule();
        }

        /** Turning stops while the banner is out of sight. */
        public void setPlaying(boolean playing) {
            this.playing = playing;
            schedule();
        }

        private void schedule() {
            if (pager != null) {
                // Removing first keeps at most one pending turn, however often autoPlay or playing
                // are set.
                pager.removeCallbacks(this);
                if (autoPlay && playing) {
                    pager.postDelayed(this, INTERVAL);
                }
            }
        }

        @Override
        public void run() {
            // With one banner or none nothing turns; the last page wraps to the first, so with 3
            // banners item 2 goes to (2+1)%3 = 0.
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            // Rescheduling here repeats the turn every INTERVAL while both flags stay true.
            schedule();
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, which destroyItem later removes from the container.
            final BannerBean banner = banners.get(position);
            ImageView view = new ImageView(context);
            view.setContentDescription(banner.title);
            ImageLoader.getInstance().display(context, banner.image_url, view, ImageLoader.STYLE_CENTER_CROP, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banner.url)) {
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("url", banner.url).putExtra("default_title", banner.title));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
