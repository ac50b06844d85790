/*
 * Bottom popup listing QuestionInfo items in a vertical RecyclerView through QuestionAdapter, with
 * reset and OK buttons that both go to the caller's listener. The caller reads the items with
 * getQuestionInfos and can clear every check with resetItem. A tap released above the panel
 * dismisses the popup at once, with AnimBottom as the window animation.
 */
package com.dormelin.weeye.view.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.QuestionInfo;
import com.dormelin.weeye.view.adapter.QuestionAdapter;

import java.util.List;

//选择问题
public class SelectQuestionPop extends PopupWindow{

    private View mMenuView;

    private TextView tv_ok, tv_reset;
    private RecyclerView recyclerView;

    private List<QuestionInfo> questionInfos;
    private QuestionAdapter adapter;

    @SuppressLint("ClickableViewAccessibility")
    public SelectQuestionPop(Activity context, List<QuestionInfo> questionInfos, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_question, null);

        // Kept so resetItem can clear the check flag on these same objects.
        this.questionInfos = questionInfos;

        tv_reset = mMenuView.findViewById(R.id.tv_reset);
        tv_ok = mMenuView.findViewById(R.id.tv_ok);

        recyclerView = mMenuView.findViewById(R.id.recyclerView);
        adapter = new QuestionAdapter(questionInfos, context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        //设置按钮监听
        tv_reset.setOnClickListener(onClickListener);
        // Reset and OK share one listener, so the caller distinguishes them by the clicked view.
        tv_ok.setOnClickListener(onClickListener);

        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Same outside test as a bottom sheet: a release above the top of pop_layout
                // dismisses, with only the window style animating.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Returns what the adapter holds, so the caller sees the check states as the adapter tracks
     * them.
     */
    public List<QuestionInfo> getQuestionInfos() {
        return adapter.getQuestionInfos();
    }

    /**
     * Sets isCheck to 0 on each item of the list passed to the constructor, the same reference
     * given to QuestionAdapter, then notifyDataSetChanged redraws every row.
     */
    public void resetItem() {
        for (QuestionInfo questionInfo : questionInfos) {
            questionInfo.setIsCheck(0);
        }
        adapter.notifyDataSetChanged();
    }

}
