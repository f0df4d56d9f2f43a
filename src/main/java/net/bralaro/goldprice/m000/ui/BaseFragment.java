package net.bralaro.goldprice.m000.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * The hosting activity, so pages can reach its window and orientation through getContext().
     */
    @Override
    public Activity getContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }
}
