/*
 * Shows one of four top-level fragments in main_container, switched by the tab views whose ids are
 * in TAB_IDS. Each fragment is made the first time its tab is chosen and after that is only hidden
 * and shown, so its state lasts across tab switches. select is the one path for every change and
 * keeps fragments, current and the tabs' selected state in step.
 */
package com.aldatro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.aldatro.R;
import com.aldatro.bus.sns.ui.activity.HostActivity;
import com.aldatro.bus.sns.ui.fragment.HomeFragmentNew;
import com.aldatro.fragment.ShopFragment;
import com.evvenix.evvenix_find_center.ui.FindCenterFragment;
import com.evvenix.funcenter.ui.fragment.FunFragment;

/**
 * The start page: the top-level screens as tabs. Tapping the shown tab again refreshes it. Results
 * of pages the tabs start on it (the detail page, the picture picker) reach the tabs (HostActivity).
 */
public class MainActivity extends HostActivity implements View.OnClickListener {
    /**
     * Index i here is the tab index used by fragments and current; the order also decides which
     * tab opens first.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_find, R.id.tab_fun, R.id.tab_shop};

    /**
     * fragments[i] stays null until tab i is first selected.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, which makes the first select skip the hide step.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                select(i);
            }
        }
    }

    /**
     * Any id other than home, find or fun yields a ShopFragment, so a new tab id needs its own
     * branch here.
     */
    private Fragment createFragment(int index) {
        if (TAB_IDS[index] == R.id.tab_home) {
            return new HomeFragmentNew();
        }
        if (TAB_IDS[index] == R.id.tab_find) {
            return new FindCenterFragment();
        }
        if (TAB_IDS[index] == R.id.tab_fun) {
            return new FunFragment();
        }
        return new ShopFragment();
    }

    private void select(int index) {
        // A tap on the tab already shown makes no transaction; on Home it refreshes the page and
        // expands the app bar.
        if (index == current) {
            if (fragments[index] instanceof HomeFragmentNew) {
                ((HomeFragmentNew) fragments[index]).refreshCurrentPage();
                ((HomeFragmentNew) fragments[index]).expandAppBar();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            findViewById(TAB_IDS[current]).setSelected(false);
        }
        // The first visit adds the fragment and later visits only show it; for example home, find,
        // home adds home and find once each, then shows home again.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        findViewById(TAB_IDS[index]).setSelected(true);
        current = index;
        if (fragments[index] instanceof HomeFragmentNew) {
            ((HomeFragmentNew) fragments[index]).onPageSelected();
        }
    }

    @Override
    public void onBackPressed() {
        // current is 0 or more here because onCreate always selects tab 0; Back first closes the
        // shop's custom view when one is up.
        Fragment fragment = fragments[current];
        if (fragment instanceof ShopFragment && ((ShopFragment) fragment).isCustomViewShowing()) {
            ((ShopFragment) fragment).hideCustomView();
            return;
        }
        super.onBackPressed();
    }
}
