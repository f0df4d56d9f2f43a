/*
 * Holds a titled group of FeatureItem entries, reached from InfoCommon through its "feature" key.
 */
package net.bralaro.goldprice.m131.data;

import java.util.List;


public class NewsFeature {
    public String nc;
    public String title;
    public List<FeatureItem> data;
}
