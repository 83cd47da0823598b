package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates its layout, then calls initView() and initOther().
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected View mRootView;
    private Bundle savedState;

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initOther() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        initView();
        initOther();
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * The saved state when the fragment is restored, else its arguments.
     */
    public Bundle getFragmentArguments() {
        return savedState != null ? savedState : getArguments();
    }
}
