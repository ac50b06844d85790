/*
 * Lists QuestionInfo entries, each with a check icon. Tapping a row flips isCheck between 1 and 0
 * on the entry and swaps the icon at once without notifying the adapter, so the caller reads the
 * selection back through getQuestionInfos.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.QuestionInfo;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {
    private List<QuestionInfo> questionInfos;
    private Context context;

    public QuestionAdapter(List<QuestionInfo> questionInfos, Context context) {
        this.questionInfos=questionInfos;
        this.context=context;
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_question,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        // The listener below captures this position and this holder.
        final int pos=holder.getAdapterPosition();
        holder.tv_question.setText(questionInfos.get(pos).getQuestion());
        // The icon is disabled; toggling is done by the row's click listener.
        holder.iv_check.setEnabled(false);
        // Only 1 counts as checked; any other value shows the unchecked icon.
        if (questionInfos.get(pos).getIsCheck()==1){
            holder.iv_check.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
        }else {
            holder.iv_check.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writes the new state into the list entry so it survives rebinding, then updates
                // the icon directly.
                if (questionInfos.get(pos).getIsCheck()==1){
                    questionInfos.get(pos).setIsCheck(0);
                    holder.iv_check.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                }else {
                    questionInfos.get(pos).setIsCheck(1);
                    holder.iv_check.setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionInfos.size();
    }

    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView tv_question;
        ImageView iv_check;
        View view;

        public QuestionHolder(View view) {
            super(view);
            tv_question=view.findViewById(R.id.tv_question);
            iv_check=view.findViewById(R.id.iv_check);
            this.view=view;
        }
    }

    /**
     * Returns the list given to the constructor, which the click listener updates in place.
     */
    public List<QuestionInfo> getQuestionInfos() {
        return questionInfos;
    }
}
