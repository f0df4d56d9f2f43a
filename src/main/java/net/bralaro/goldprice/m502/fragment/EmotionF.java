/*
 * Hosts one child fragment in R.id.query, chosen by changeFragment: CurrencyF for type 0 and
 * PlatformF for any other value.
 */
package net.bralaro.goldprice.m502.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m502.ui.SignalA;

public class EmotionF extends Fragment {
    View view;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emotion_f, container, false);
        // SignalA.kind_type is read once per view creation; switching later takes another
        // changeFragment call, which replaces the current child.
        changeFragment(SignalA.kind_type);
        return view;
    }

    public void changeFragment(int type) {
        if (type == 0) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.query, new CurrencyF());
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.query, new PlatformF());
            fragmentTransaction.commit();
        }
    }
}
