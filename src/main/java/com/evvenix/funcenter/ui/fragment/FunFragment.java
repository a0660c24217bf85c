/*
 * Inflates the fun layout and places one FunCenterComponentFragment into its container through the
 * child fragment manager.
 */
package com.evvenix.funcenter.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.funcenter.R;
import com.evvenix.funcenter.ui.component.FunCenterComponentFragment;

public class FunFragment extends Fragment {

    private FunCenterComponentFragment centerFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fun, container, false);
        // The commit runs asynchronously, so the container is looked up after this view has been
        // returned and attached.
        addComponent();
        return view;
    }


    private void addComponent() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The component instance is kept across view recreation of this fragment, so the same
        // child is put back with replace instead of a new one.
        if (centerFragment == null) {
            centerFragment = new FunCenterComponentFragment();
        }
        fragmentTransaction.replace(R.id.container, centerFragment);
        fragmentTransaction.commit();
    }
}
