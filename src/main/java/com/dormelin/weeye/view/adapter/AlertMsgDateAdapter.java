/*
 * Shows one month in a RecyclerView with one item per day, where the day number is the position
 * plus one. The month comes from a Calendar that the caller passes in and still holds. Tapping a
 * day writes that day into the same Calendar, reports it through IDateSelectCallback and redraws
 * every item. Days listed in msgDaysList get dark text, and dates found in the yyyyMMdd string
 * list get a red dot. When the selected month is the current one, the list stops at today's date.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlertMsgDateAdapter extends RecyclerView.Adapter<AlertMsgDateAdapter.ViewHolder> {

    /**
     * This is the caller's own Calendar object, and clicks change its day field in place.
     */
    private Calendar selectDate;
    private int selectPosition;
    /**
     * Today's year, month and day, read once when the adapter is built; getItemCount uses them to
     * stop the current month at today.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    private Context mContext;
    /**
     * Day-of-month numbers, starting at 1, whose items get dark text; every other unselected day
     * is grey.
     */
    private List<Integer> msgDaysList;
    /**
     * Date strings in yyyyMMdd form; an unselected day gets a red dot when the selected year and
     * month plus that day formats to a string in this list.
     */
    private List<String> msgHasMap;
    private final SimpleDateFormat format;
    private IDateSelectCallback callback;

    public AlertMsgDateAdapter(Calendar calendar, Context context, IDateSelectCallback callback) {
        this.selectDate = calendar;
        this.mContext = context;
        Calendar calendarEnd = Calendar.getInstance();
        this.callback = callback;
        endYear = calendarEnd.get(Calendar.YEAR);
        endMonth = calendarEnd.get(Calendar.MONTH);
        endDay = calendarEnd.get(Calendar.DATE);
        format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    public Calendar getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(Calendar selectDate) {
        this.selectDate = selectDate;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public List<Integer> getMsgDaysList() {
        return msgDaysList;
    }

    /**
     * This setter does not refresh the list, so the new days appear on the next redraw, such as
     * one from setMsgHasMap or a click.
     */
    public void setMsgDaysList(List<Integer> msgDaysList) {
        this.msgDaysList = msgDaysList;
    }

    public void setMsgHasMap(List<String> msgHasMap) {
        this.msgHasMap = msgHasMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert_msg_date, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The selected item gets white text on a ring, and its dot is cleared even when its date
        // has messages.
        if (position == selectPosition) {
            holder.dateTv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.dateTv.setBackgroundResource(R.drawable.shape_ring_maincolor);
            holder.point.setBackgroundResource(0);
        } else {
            holder.dateTv.setBackgroundResource(0);
            int day = (position + 1);
            if (msgDaysList != null && msgDaysList.contains(day)) {
                holder.dateTv.setTextColor(Color.parseColor("#ff333333"));
            } else {
                holder.dateTv.setTextColor(Color.parseColor("#ffaaaaaa"));
            }
            if (msgHasMap != null) {
                // Builds the item's date from the selected year and month and this item's day,
                // then formats it for the lookup; month index 2 and day 5 give a string ending in
                // 0305.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, selectDate.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, selectDate.get(Calendar.MONTH));
                calendar.set(Calendar.DATE, day);
                String date = format.format(calendar.getTime());
                if (msgHasMap.contains(date)) {
                    holder.point.setBackgroundResource(R.drawable.shape_rectangle_red);
                } else {
                    holder.point.setBackgroundResource(0);
                }
            } else {
                holder.point.setBackgroundResource(0);
            }
        }
        holder.dateTv.setText(String.valueOf(position + 1));
        holder.dateTv.setOnClickListener(v -> {
            // The captured position stays correct because every click calls notifyDataSetChanged,
            // which rebinds all items.
            selectPosition = position;
            // Days start at 1, so position 0 sets day 1.
            selectDate.set(Calendar.DATE, selectPosition + 1);
            callback.onDateSelected(selectDate);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Returns the number of days in the selected month, or today's day number when that month
        // is the current one, so future days never get an item.
        int year = selectDate.get(Calendar.YEAR);
        int month = selectDate.get(Calendar.MONTH);
        if (year == endYear && month == endMonth) {
            return endDay;
        }
        int days;
        //二月按是否闰年计算天数，其余月份按大月、小月计算
        if (month == Calendar.FEBRUARY) {
            // Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100
            // but not by 400, so 2000 gives 29 days and 1900 gives 28.
            if (year % 4 == 0) {
                if (year % 100 == 0) {
                    if (year % 400 == 0) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                } else {
                    days = 29;
                }
            } else {
                days = 28;
            }
        } else if (month == Calendar.JANUARY || month == Calendar.MARCH || month == Calendar.MAY || month == Calendar.JULY
                || month == Calendar.AUGUST || month == Calendar.OCTOBER || month == Calendar.DECEMBER) {
            days = 31;
        } else {
            days = 30;
        }
        return days;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTv;
        private View point;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.date);
            point = itemView.findViewById(R.id.point);
        }
    }

    public interface IDateSelectCallback {
        void onDateSelected(Calendar calendar);
    }
}
