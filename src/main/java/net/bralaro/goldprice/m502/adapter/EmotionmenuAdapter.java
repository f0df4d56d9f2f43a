/*
 * Shows an array of strings as a one-line list of item_emotion_bottom rows and reports which row
 * was tapped. The tapped row's position is passed to an OnIndexCheckedListener, which the caller
 * uses to map back into its own names array.
 */
package net.bralaro.goldprice.m502.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.interfaces.OnIndexCheckedListener;

public class EmotionmenuAdapter extends RecyclerView.Adapter<EmotionmenuAdapter.Emotionmenu> {
    private Context context;
    private String[] names;
    private OnIndexCheckedListener onIndexCheckedListener;

    class Emotionmenu extends RecyclerView.ViewHolder {

        public TextView tv_name;

        public Emotionmenu(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public EmotionmenuAdapter(Context context, String[] names, OnIndexCheckedListener onIndexCheckedListener) {
        this.context= context;
        this.names = names;
        this.onIndexCheckedListener = onIndexCheckedListener;
    }

    @Override
    public EmotionmenuAdapter.Emotionmenu onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmotionmenuAdapter.Emotionmenu(LayoutInflater.from(context).inflate(R.layout.item_emotion_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionmenuAdapter.Emotionmenu holder, final int position) {
        // The position here indexes straight into names, so the row order always matches the array
        // order.
        holder.tv_name.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps then do nothing.
                if (onIndexCheckedListener != null) {
                    onIndexCheckedListener.indexChecked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        return names == null ? 0 : names.length;
    }
}
