package net.bralaro.goldprice.m223.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import net.bralaro.goldprice.m227.data.GoldShopData;

/**
 * Simple XML mapping: each "item" element becomes one GoldShop; its brands are GoldShopData
 * (the GoldShopItem of the other version).
 */
@Root(name = "item")
public class GoldShop {
    /**
     * Inline list, so child items sit directly under the root element with no wrapping list
     * element.
     */
    @ElementList(inline = true)
    List<GoldShopData> brandList;

    public List<GoldShopData> getList() {
        return brandList;
    }

    @Override
    public String toString() {
        return "GoldShop{" +
                "brandList=" + brandList +
                '}';
    }
}
