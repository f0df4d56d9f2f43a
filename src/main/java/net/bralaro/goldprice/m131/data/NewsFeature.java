package net.bralaro.goldprice.m131.data;

import java.util.List;

import net.bralaro.goldprice.m138.data.FeatureItem;

/**
 * Feature block nested under InfoCommon's "feature" key.
 */
public class NewsFeature {
    public String nc;
    public String title;
    public List<FeatureItem> data;
}
