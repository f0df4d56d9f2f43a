/*
 * Holds one entry of the indicator selection grid, either a header or an indicator, with its type
 * code, section index, display name, comma-wrapped match tag, selection state and position.
 * indexType stays ERROR until the caller assigns a category, and toString prints every field
 * except indexType.
 */
package net.bralaro.goldprice.m125.data;

import net.bralaro.goldprice.m125.tools.IndexTools;

/**
 * 指标选择界面的自定义指标Bean
 */
public class IndexBean {

    public int type = 2;
    public int index = 0;
    public IndexTools.IndexType indexType = IndexTools.IndexType.ERROR;
    public String name;
    public String target;
    public int state;
    public int position;

    public IndexBean(int type, int index, String name, String target, int state, int position) {
        this.type = type;
        this.index = index;
        this.name = name;
        this.target = target;
        this.state = state;
        this.position = position;
    }

    @Override
    public String toString() {
        return "IndexBean{" +
                " type=" + type +
                ", index=" + index +
                ", name=" + name +
                ", target=" + target +
                ", state=" + state +
                ", position=" + position +
                "}";
    }
}
