package net.bralaro.goldprice.m122.fragment;

import androidx.fragment.app.Fragment;

import net.bralaro.goldprice.m121.data.PriceData;

/**
 * Base for market tabs that receive UDP price pushes. The default setUdpPush ignores the data.
 */
public class MarketBaseF extends Fragment {


    public MarketBaseF() {

    }

    /**
     * 子类需要实现该方法
     */
    public void setUdpPush(PriceData pd) {

    }
}
