package net.bralaro.goldprice.m141.adapter;

import android.content.Context;

import java.util.List;

import net.bralaro.goldprice.m141.data.CalFilterData;

/**
 * Importance choices of the calendar filter (all / low / middle / high), in the day theme; the
 * choosing rules are those of the country list.
 */
public class CalImportFilterAdapter extends CalFilterAdapter {

    public CalImportFilterAdapter(Context context, List<CalFilterData> listData) {
        // Theme 0 fixes the day colours: unchecked text stays black even at night.
        super(context, listData, 0);
    }
}
