/*
 * Shows one FindBean's tools as a two-column grid of images. newInstance stores the bean as JSON
 * in the fragment arguments, and onCreate turns it back into a FindBean. The bean therefore
 * travels in the Bundle the system keeps when it recreates the fragment.
 */
package com.evvenix.evvenix_find_center.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.MultiTypeAdapter;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.bean.FindImageBean;
import com.evvenix.evvenix_find_center.ui.adapter.ImageViewBinder;
import com.evvenix.ui.BaseFragment;
import com.google.gson.Gson;

public class FindDetailFragment extends BaseFragment {

    public static final String KEY = "FindDetailFragment.key";
    private FindBean findBean;

    /**
     * Use this factory rather than the constructor, because onCreate reads the argument it sets.
     */
    public static FindDetailFragment newInstance(FindBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, new Gson().toJson(bean));
        FindDetailFragment fragment = new FindDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Produces a new object from the JSON, separate from the bean the caller passed in.
        findBean = new Gson().fromJson(getArguments().getString(KEY), FindBean.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_detail, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.find_detail_list);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_L));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        // With null or empty tools the grid stays empty.
        if (findBean != null && findBean.getTools() != null && findBean.getTools().size() > 0) {
            adapter.setItems(findBean.getTools());
            adapter.notifyDataSetChanged();
        }
        return view;
    }
}
