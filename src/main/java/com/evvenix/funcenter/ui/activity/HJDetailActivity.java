/*
 * Hosts one HJDetailFragment in the root_fragment container. It takes the screen title from the
 * remote config "g_lytx_pz", which Gson parses as a list of UCMFunCenterBean.
 */
package com.evvenix.funcenter.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvenix.funcenter.R;
import com.evvenix.funcenter.bean.UCMFunCenterBean;
import com.evvenix.funcenter.ui.fragment.HJDetailFragment;
import com.evvenix.ui.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatro.bus.base.ConfigManager;
import com.aldatro.bus.base.util.ActivityHelper;

import java.util.List;

public class HJDetailActivity extends BaseActivity {

    private HJDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_hj_detail);
        // The title is read from the config list's first entry; without one the default title stays.
        String configJson = ConfigManager.getInstance().getConfig("g_lytx_pz");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UCMFunCenterBean objects. A null config string gives a null list, which the check below
        // handles.
        List<UCMFunCenterBean> config = new Gson().fromJson(configJson, new TypeToken<List<UCMFunCenterBean>>()
        {
        }.getType());
        if (config != null && !config.isEmpty()) {
            setTitle(config.get(0).getItem());
        }
        ActivityHelper.setup(this);
        // This runs after setContentView so that the root_fragment container already exists when
        // the transaction executes.
        addFragment();
    }


    /**
     * Each call builds a new fragment and replaces whatever is in the container, so after
     * recreation a restored fragment is swapped for a fresh one.
     */
    protected void addFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        detailFragment = new HJDetailFragment();
        fragmentTransaction.replace(R.id.root_fragment, detailFragment);
        fragmentTransaction.commit();
    }
}
