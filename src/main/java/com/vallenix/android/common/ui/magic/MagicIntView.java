/*
 * Shows a number that counts up from zero instead of changing at once. animateTo only records a
 * pending target. The impression tracker, seeing isTrackable true, calls onImpression, which picks
 * how to show the target, schedules MagicIntUpdateHandler for the count-up, stores the target as
 * the current number and clears the pending value.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ImpressionTarget;
import unnamed.MagicIntUpdateHandler;

/**
 * When the data in this view is changed,
 * new data is not immediately displayed.
 * Instead,
 * MagicIntView displays an incrementing number
 * for a short period.
 */
public class MagicIntView extends TextView implements ImpressionTarget {

    /** 空数据 */
    public static int EMPTY_NUMBER = -1;
    public static String EMPTY_TEXT = "?";

    /**
     * Null when nothing waits; set by animateTo and cleared once onImpression handles it.
     */
    private Integer pendingNumber;
    private Integer number;
    private int interval;
    private int increment;
    private MagicIntUpdateHandler handler;

    public int getInterval() {
        return interval;
    }

    public int getIncrement() {
        return increment;
    }

    public MagicIntView(Context context) {
        super(context);
        init();
    }

    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicIntView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        handler = new MagicIntUpdateHandler(this, (byte) 0);
        setText("0");
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final int getHeightTolerance() {
        return 0;
    }

    @Override
    public final boolean isTrackable() {
        return pendingNumber != null;
    }

    @Override
    public final void onImpression() {
        // 检查是否有变化, 若无不需更新
        if (isTrackable() && pendingNumber != number) {
            // The -1 sentinel shows "?" and is checked first, so it never reaches the direct
            // display path used for other values at or below zero.
            final int target = pendingNumber;
            if (target == EMPTY_NUMBER) {
                // removeMessages(0) cancels any count-up still running before a new display
                // replaces it.
                handler.removeMessages(0);
                setText(EMPTY_TEXT);
                setNumber(EMPTY_NUMBER);
            } else if (number == null || target != number) {
                handler.removeMessages(0);
                if (target <= 0) {
                    // 无需显示多余提示
                    showText(target);
                } else {
                    // 显示从 0 变化到目标值
                    // 总时长约 800 毫秒, 每步间隔不少于 25 毫秒
                    int count = target + 0;
                    // Example: target 10 gives interval 80 ms and increment 1; target 100 gives 8
                    // ms, raised to 25, and increment round(3.125) = 3, about 34 steps; target
                    // 1000 gives 25 ms and increment 31.
                    int interval = Math.round(800f / count);
                    interval = Math.max(interval, 25);
                    int increment = Math.round(1f * count * interval / 800);
                    increment = increment > 0 ? increment : 1;
                    this.interval = interval;
                    this.increment = increment;
                    handler.scheduleUpdate(0);
                }
                // The number is stored at once, so getNumber returns the target while the display
                // is still counting.
                setNumber(target);
            }
            pendingNumber = null;
        }
    }

    /**
     * Sets the number to count up to at the next impression.
     */
    public void animateTo(int number) {
        pendingNumber = number;
    }

    /** 内部用于同步更新显示 */
    public void showText(int number) {
        setText(String.valueOf(number));
    }

    /**
     * 正式设置要显示的数字
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 返回当前数字
     */
    public Integer getNumber() {
        return number;
    }
}
