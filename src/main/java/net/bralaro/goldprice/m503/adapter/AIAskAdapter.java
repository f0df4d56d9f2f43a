/*
 * Lays out one flat list from two sources. Position 0 is the head, positions 1 to
 * askAnswerList.size() are exchanges, and the remaining positions index into askList.
 * getItemViewType, onBindViewHolder and getItemCount all derive these ranges from the live list
 * sizes. The caller may therefore change either list and then call setBaseData, which refreshes
 * every row. Tapping a preset question reports it and its askList index through
 * OnItemClickLitener.
 */
package net.bralaro.goldprice.m503.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m503.data.AiAskResponse;
import net.bralaro.goldprice.m503.data.AskAnswerData;

/**
 * AI ask list: a head row (introduction and the questions left today), then today's exchanges
 * (question and answer), then the preset questions to pick from.
 */
public class AIAskAdapter extends RecyclerView.Adapter<AIAskAdapter.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ANSWER = 1;
    private static final int TYPE_ASK = 2;

    private Context context;
    private List<AskAnswerData> askAnswerList;
    private List<AiAskResponse.Data> askList;
    private AiAskResponse.Base baseData;
    /**
     * Questions already asked today. This count is subtracted from the daily allowance in the head
     * row.
     */
    private int askTime;
    private OnItemClickLitener onItemClickLitener;

    public interface OnItemClickLitener {
        void OnItemClick(AiAskResponse.Data data, int position);
    }

    public AIAskAdapter(Context context, List<AskAnswerData> askAnswerList, List<AiAskResponse.Data> askList,
                        int askTime, OnItemClickLitener onItemClickLitener) {
        this.context = context;
        this.askAnswerList = askAnswerList;
        this.askList = askList;
        this.askTime = askTime;
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * Called after every change of the lists or of the count asked today.
     */
    public void setBaseData(AiAskResponse.Base baseData, int askTime) {
        this.baseData = baseData;
        this.askTime = askTime;
        // A full refresh, because the head and both list ranges may all have moved.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_times, tv_ask, tv_answer;

        ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // Only the views of the row's own layout are looked up. The other fields stay null and
            // are read only for their own type.
            if (viewType == TYPE_HEAD) {
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_times = itemView.findViewById(R.id.tv_times);
            } else if (viewType == TYPE_ANSWER) {
                tv_ask = itemView.findViewById(R.id.tv_ask);
                tv_answer = itemView.findViewById(R.id.tv_answer);
            } else {
                tv_ask = itemView.findViewById(R.id.tv_ask);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position <= askAnswerList.size()) {
            return TYPE_ANSWER;
        }
        return TYPE_ASK;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEAD) {
            layout = R.layout.item_ai_ask_head;
        } else if (viewType == TYPE_ANSWER) {
            layout = R.layout.item_ai_ask_answer;
        } else {
            layout = R.layout.item_ai_ask_question;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD) {
            // Until setBaseData supplies a base, the head row keeps the text from its layout.
            if (baseData != null) {
                holder.tv_content.setText(baseData.content);
                // 今日剩余免费提问次数
                int left = Math.max(0, FormatUtils.getInt(baseData.times) - askTime);
                holder.tv_times.setText(context.getString(R.string.ai_ask_times, left));
            }
        } else if (type == TYPE_ANSWER) {
            // Minus one skips the head row.
            AskAnswerData data = askAnswerList.get(position - 1);
            holder.tv_ask.setText(data.ask);
            // An empty answer is the pending request.
            holder.tv_answer.setText(TextUtils.isEmpty(data.answer) ? context.getString(R.string.ai_ask_loading) : data.answer);
        } else {
            // Example: with 2 exchanges, position 3 maps to askList index 0. The index is captured
            // as final so the click listener reports it.
            final int index = position - 1 - askAnswerList.size();
            final AiAskResponse.Data data = askList.get(index);
            // A preset with a name shows as the name, a full-width colon, then the content. A
            // preset without a name shows only its content.
            holder.tv_ask.setText(TextUtils.isEmpty(data.name) ? data.content : data.name + "：" + data.content);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLitener != null) {
                        onItemClickLitener.OnItemClick(data, index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both lists must be non-null, because their sizes are read here and in getItemViewType.
        // The head row is always counted, so there is at least one row even when both lists are
        // empty.
        return 1 + askAnswerList.size() + askList.size();
    }
}
