/*
 * Shows a list of strings as tappable text tags and reports each tap, with the view and its
 * position, to an OnItemClickLitener. onCreateViewHolder inflates the tag layout, the holder
 * caches its TextView, and onBindViewHolder sets the text and attaches the click handler. initData
 * swaps in a new list and redraws every row.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;

public class FlexBoxAdapter extends RecyclerView.Adapter<FlexBoxAdapter.myHolder>{
    private List<String> list_data;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;
    public FlexBoxAdapter(Context context,List<String> list_data,OnItemClickLitener onItemClickLitener) {
        mContext=context;
        this.list_data = list_data;
        inflater=LayoutInflater.from(mContext);
        mOnItemClickLitener = onItemClickLitener;
    }
    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=inflater.inflate(R.layout.m001_1_1_2_layout_flex_search_item,viewGroup,false);
        myHolder holder=new myHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder myHolder, int i) {
        // The position is captured when the row is bound, so a tap reports the index the row had
        // at its last bind.
        final int position = i;
        myHolder.tv_title.setText(list_data.get(i));
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then taps are ignored.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.OnItemClick(myHolder.itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one needs a non-null list.
        return list_data.size();
    }


    class myHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.id_tag_name);
        }
    }

    public  void initData(List<String> list_data) {
        this.list_data = list_data;
        // A full refresh is used because the new list may differ in size and content everywhere.
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener{
        void OnItemClick(View v,int position);
    }

}
