/*
 * Hosts the home screen: a collapsing app bar holding an auto-playing banner, a tab strip, and a
 * pager of channel fragments built from the home tag list held by HomeDataManager. onCreateView
 * wires the views and creates the adapter over the shared tab and fragment lists. onViewCreated
 * then reads the theme colors, builds the banner and calls reloadTabs, which needs that adapter
 * and those colors, so the two callbacks must run in this order. uiHandler is handed to the
 * tag-list load, and any message it receives rebuilds the tabs on the current page. The app-bar
 * offset listener switches between the banner and a compact title bar.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.ui.BaseFragment;
import com.evvenix.utils.IntentUtils;
import com.evvenix.utils.ScreenUtils;
import com.aldatro.bus.base.bean.TabInfoBean;
import com.aldatro.bus.base.builder.BannerViewWarpperView;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.HomeTagListBean;
import com.aldatro.bus.sns.manager.HomeDataManager;
import com.aldatro.bus.sns.helper.TitleBarHelper;
import com.aldatro.bus.sns.ui.activity.SearchActivity;
import com.aldatro.bus.sns.ui.adapter.HomePagerAdapter;
import com.aldatro.bus.sns.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentNew extends BaseFragment implements View.OnClickListener {

	private AppBarLayout appBarLayout;

	private HomePagerAdapter pagerAdapter;
	private List<TabInfoBean> tabInfoList = new ArrayList<>();
	/**
	 * Set in reloadTabs before any fragment is created, so each new list fragment gets the current
	 * value as its "isTabShow" argument.
	 */
	private boolean hasMultipleTabs; // 是否有多个频道
	private CustomViewPager viewPager;
	private List<Fragment> fragmentList = new ArrayList<>();
	private TabLayout tabLayout;
	private ImageView searchButton;
	private CollapsingToolbarLayout collapsingToolbar;
	private BannerViewWarpperView.Builder bannerView;
	private int unselectedTextColor;
	private int selectedTextColor;
	private View titleLayout;
	private LinearLayout headerLayout;
	private Toolbar toolbar;
	/**
	 * True when the last app-bar offset change grew, for example from -200 to -150, meaning the
	 * bar was moving toward expanded; expandAppBar reads it.
	 */
	private boolean scrollingDown;

	private enum CollapsingToolbarLayoutState {EXPANDED, COLLAPSED, INTERNEDIATE}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_new, container, false);

		headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
		searchButton = (ImageView) view.findViewById(R.id.search);
		ImageView searchBannerView = (ImageView) view.findViewById(R.id.search_banner);
		searchButton.setOnClickListener(this);
		searchBannerView.setOnClickListener(this);
		titleLayout = view.findViewById(R.id.title_layout);
		tabLayout = (TabLayout) view.findViewById(R.id.tabOnTop);
		viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);

		collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitleEnabled(false);
		toolbar = (Toolbar) view.findViewById(R.id.home_toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		toolbar.setTitleTextAppearance(getActivity(), R.style.ToolBarTitleTextApperance);

		appBarLayout = (AppBarLayout) view.findViewById(R.id.appBar);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			// lastOffset starts at 0 and state at null, so the first offset event always enters
			// one of the branches below and sets the views.
			private int lastOffset;
			private CollapsingToolbarLayoutState state;

			@Override
			public void onOffsetChanged(AppBarLayout appBar, int offset) {
				scrollingDown = offset > lastOffset;
				lastOffset = offset;
				// With a scroll range of 300, an offset of 0 counts as expanded, -300 as
				// collapsed, and -150 as intermediate. When the range is 0, an offset of 0 falls
				// into the collapsed branch, because abs(0) >= 0.
				if (offset == 0 && appBar.getTotalScrollRange() != 0) {
					// The state check makes each visibility and playback change happen once per
					// transition, not on every pixel of scrolling.
					if (state != CollapsingToolbarLayoutState.EXPANDED) {
						state = CollapsingToolbarLayoutState.EXPANDED;
						titleLayout.setVisibility(View.GONE);
						bannerView.setPlaying(true);
					}
				} else if (Math.abs(offset) >= appBar.getTotalScrollRange()) {
					if (state != CollapsingToolbarLayoutState.COLLAPSED) {
						state = CollapsingToolbarLayoutState.COLLAPSED;
						titleLayout.setVisibility(View.VISIBLE);
						bannerView.setPlaying(false);
					}
				} else {
					if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
						// Leaving the collapsed state reverts its changes; moving from expanded to
						// intermediate changes nothing, since the title is already hidden and the
						// banner already playing.
						if (state == CollapsingToolbarLayoutState.COLLAPSED) {
							titleLayout.setVisibility(View.GONE);
							bannerView.setPlaying(true);
						}
						state = CollapsingToolbarLayoutState.INTERNEDIATE;
					}
				}
			}
		});

		TitleBarHelper.initTitleBar(getActivity(), titleLayout, toolbar, searchBannerView);

		initViewPager();

		return view;
	}


	private void initViewPager() {
		// The same list objects are passed in, and reloadTabs later fills them in place and calls
		// notifyDataSetChanged. At this point tabInfoList is still empty on first creation.
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragmentList, tabInfoList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(tabInfoList.size());
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
				// Colors only take effect once initTabViews has given the tab a custom view;
				// updateTabTextColor skips tabs without one.
				updateTabTextColor(tab, true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				updateTabTextColor(tab, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (!isHidden()) {
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Colors come from the theme attributes t_12 and t_13, falling back to the color resources
		// of the same names. They must be set before reloadTabs, because initTabViews paints the
		// current tab with selectedTextColor.
		TypedArray t = getActivity().obtainStyledAttributes(null, R.styleable.EvvenixTheme);
		unselectedTextColor = t.getColor(R.styleable.EvvenixTheme_t_12, getActivity().getResources().getColor(R.color.t_12));
		selectedTextColor = t.getColor(R.styleable.EvvenixTheme_t_13, getActivity().getResources().getColor(R.color.t_13));
		t.recycle();
		// The banner has to exist before the app bar reports offsets, because the offset listener
		// calls bannerView without a null check.
		initBanner();
		// -1 selects the first page. This first build uses whatever tag list HomeDataManager
		// already holds, before the load below.
		reloadTabs(-1);
		HomeDataManager.getInstance().getDataHelper().loadHomeTagList(uiHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		viewPager.clearOnPageChangeListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// The search icon and the search banner both open SearchActivity.
		if (vid == R.id.search || vid == R.id.search_banner) {
			IntentUtils.startActivity(getActivity(), SearchActivity.class);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pages the lists start on the activity (the detail page, 201) answer the shown page.
		if (viewPager != null && viewPager.getCurrentItem() < fragmentList.size()) {
			// The guard keeps the forward inside the bounds of fragmentList, whose size can differ
			// from the pager's page count after a reload.
			fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}

	public void expandAppBar() {
		// The bar is expanded only if its last movement was toward expanded.
		if (scrollingDown && appBarLayout != null) {
			appBarLayout.setExpanded(true, true);
		}
	}


	private void updateTabTextColor(TabLayout.Tab tab, boolean isSelected) {
		if (tab != null && tab.getCustomView() != null) {
			((TextView) tab.getCustomView().findViewById(R.id.tab_name)).setTextColor(isSelected ? selectedTextColor : unselectedTextColor);
		}
	}


	private void setHeaderVisibility(int visibility) {
		// The visibility is set only when it differs from the current one.
		if (headerLayout != null && headerLayout.getVisibility() != visibility) {
			headerLayout.setVisibility(visibility);
		}

	}

	private void initBanner() {
		// banner height keeps a 750:540 ratio to the screen width
		int height = ScreenUtils.getScreenWidth(getActivity()) * 540 / 750;
		bannerView = new BannerViewWarpperView.Builder(getActivity(), BannerViewWarpperView.BannerType.ZIXUN);
		bannerView.setHeight(height);
		bannerView.setOnViewCreatedListener(new BannerViewWarpperView.OnViewCreatedListener() {
			@Override
			public void onViewCreated(View banner) {
				// The builder delivers the banner view through this callback, and it fills
				// headerLayout.
				headerLayout.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
		bannerView.build();
		bannerView.setAutoPlay(true);
	}

	private void reloadTabs(int position) {
		int oldPosition = Math.max(viewPager.getCurrentItem(), 0);

		tabInfoList.clear();
		HomeTagListBean tagListBean = HomeDataManager.getInstance().getDataHelper().getHomeTagList();

		if (tagListBean != null && tagListBean.getData() != null) {
			for (HomeTagListBean.DataBean subBean : tagListBean.getData()) {
				tabInfoList.add(new TabInfoBean(subBean.getName(), subBean.getPage_type(), String.valueOf(subBean.getId()), subBean.getUrl()));
			}
		}

		// Zero or one tab counts as a single channel: below, the tab strip is hidden and swiping
		// is turned off.
		hasMultipleTabs = tabInfoList.size() > 1;

		int size = tabInfoList.size();
		// On the first build, fragments are created in tab order, and tags whose page type
		// createFragment does not map are dropped.
		if (fragmentList.size() == 0) {
			for (int i = 0; i < size; i++) {
				Fragment fragment = createFragment(tabInfoList.get(i));
				if (fragment != null) {
					fragmentList.add(fragment);
				}
			}
		} else {
			// reuse existing fragments whose tab name is still present
			Map<String, Fragment> nameFragmentMap = new HashMap<>();
			TabInfoBean tabInfoBean;
			for (Fragment fragment : fragmentList) {

				// Every UserFocusFragment is kept under one fixed name key rather than a tab name.
				if (fragment instanceof UserFocusFragment) {
					nameFragmentMap.put("关注", fragment);
					continue;
				}
				tabInfoBean = null;
				if (fragment instanceof DynamicListFragment) {
					tabInfoBean = ((DynamicListFragment) fragment).getTabInfo();
				} else if (fragment instanceof HomeWebFragment) {
					tabInfoBean = ((HomeWebFragment) fragment).getTabInfo();
				} else if (fragment instanceof DynamicListSortFragment) {
					tabInfoBean = ((DynamicListSortFragment) fragment).getTabInfo();
				}

				if (tabInfoBean != null) {
					// NewsListFragment is not among the types read here, so on a reload those
					// pages are created anew.
					nameFragmentMap.put(tabInfoBean.getName(), fragment);
				}

			}
			fragmentList.clear();
			for (int i = 0; i < size; i++) {
				TabInfoBean tabInfo = tabInfoList.get(i);
				if (nameFragmentMap.containsKey(tabInfo.getName())) {
					// remove, not get, hands each old fragment to at most one tab. With two tabs
					// of the same name, the second one gets a fresh fragment.
					fragmentList.add(nameFragmentMap.remove(tabInfo.getName()));
				} else {
					fragmentList.add(createFragment(tabInfo));
				}
			}
		}

		// The adapter is notified after both lists are rebuilt. Only then does initTabViews run,
		// because the tab strip set up with the pager holds tabs matching the adapter's pages.
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOffscreenPageLimit(size);
		initTabViews();
		// The page is selected 500 ms later through uiHandler. A negative position, such as -1
		// from onViewCreated, selects page 0.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(position >= 0 ? position : 0);
			}
		}, 500);
		if (hasMultipleTabs) {
			tabLayout.setVisibility(View.VISIBLE);
			viewPager.setScrollable(true);
			// More than three tabs scroll; two or three share the width in fixed mode.
			if (tabInfoList.size() > 3) {
				tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			} else {
				tabLayout.setTabMode(TabLayout.MODE_FIXED);
			}
		} else {
			tabLayout.setVisibility(View.GONE);
			viewPager.setScrollable(false);
		}
	}

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message, whatever its content, rebuilds the tabs and tries to keep the page that
			// is currently shown.
			reloadTabs(viewPager.getCurrentItem());
		}

	};

	private Fragment createFragment(TabInfoBean tabInfo) {
		Fragment fragment = null;
		if (tabInfo != null) {
			// An empty page type, "0" or "3" gives a news list; "1" gives a web page at the tab's
			// URL; "2" gives a sorted dynamic list. Any other type, or a null tab, returns null.
			if (TextUtils.isEmpty(tabInfo.getPageType()) || "0".equals(tabInfo.getPageType()) || "3".equals(tabInfo.getPageType())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("page_type", tabInfo);
				bundle.putBoolean("isTabShow", hasMultipleTabs);
				fragment = new NewsListFragment();
				fragment.setArguments(bundle);
			} else if ("1".equals(tabInfo.getPageType())) {
				fragment = HomeWebFragment.newInstance(tabInfo.getUrl(), tabInfo);
			} else if ("2".equals(tabInfo.getPageType())) {
				Bundle args = new Bundle();
				args.putSerializable("page_type", tabInfo);
				fragment = new DynamicListSortFragment();
				fragment.setArguments(args);
			}
		}
		return fragment;
	}

	private void initTabViews() {
		int tabSize = tabInfoList.size();
		for (int i = 0; i < tabSize; i++) {
			try {
				View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_home, null);
				View indicatorLine = tabView.findViewById(R.id.indicator_line);
				TextView textView = (TextView) tabView.findViewById(R.id.tab_name);
				textView.setText(tabInfoList.get(i).getName());
				// Only the current page's tab is colored here; the others keep the layout's own
				// color until the tab listener recolors them.
				if (i == viewPager.getCurrentItem()) {
					textView.setTextColor(selectedTextColor);
				}
				// The divider line is hidden on the first tab, so each line sits only between two
				// tabs.
				indicatorLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				if (tab != null) {
					tab.setCustomView(tabView);
				}
			} catch (Exception e) {
			}
		}
	}

	public void refreshCurrentPage() {
		try {
			int position = viewPager.getCurrentItem();
			if (fragmentList != null && fragmentList.size() > position) {
				Fragment curFragment = fragmentList.get(position);
				// Refresh is passed on by fragment type. A HomeWebFragment or an unknown type is
				// left as it is.
				if (curFragment instanceof DynamicListFragment) {
					((DynamicListFragment) curFragment).refresh();
				} else if (curFragment instanceof UserFocusFragment) {
					((UserFocusFragment) curFragment).refresh();
				} else if (curFragment instanceof DynamicListSortFragment) {
					((DynamicListSortFragment) curFragment).refresh();
				} else if (curFragment instanceof NewsListFragment) {
					((NewsListFragment) curFragment).refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPageSelected() {
	}
}
