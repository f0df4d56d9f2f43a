package net.bralaro.goldprice.m223.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Simple XML mapping: each "item" element becomes one GoldShop.
 */
@Root(name = "item")
public class GoldShop {
    /**
     * Inline list, so child items sit directly under the root element with no wrapping list
     * element.
     */
    @ElementList(inline = true)
    List<GoldShopItem> brandList;

    public List<GoldShopItem> getList() {
        return brandList;
    }

    @Override
    public String toString() {
        return "GoldShop{" +
                "brandList=" + brandList +
                '}';
    }
}
