package net.bralaro.goldprice.m141.data;

/**
 * One choice of the calendar filter: key is the label shown, value the text matched against a
 * row, filterValue the ","+value joined into the stored filter string.
 */
public class CalFilterData {
    public int index;
    public String key;
    public String value;
    public String filterValue;
    /**
     * Changed in place: CalFilterAdapter flips it on click, so the caller's list always holds the
     * current choice.
     */
    public boolean checked;

    public CalFilterData(int index, String key, String value, String filterValue, boolean checked) {
        this.index = index;
        this.key = key;
        this.value = value;
        this.filterValue = filterValue;
        this.checked = checked;
    }
}
