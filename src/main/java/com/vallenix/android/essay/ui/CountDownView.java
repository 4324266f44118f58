/*
 * Shows a minutes:seconds countdown as four digit images and drives it with a CountDownTimer that
 * ticks once a second. start replaces any running timer. Each tick truncates the remaining time to
 * whole seconds, renders it and forwards it to the optional watcher. The end of the countdown is
 * reported to the watcher only, and stop cancels the timer without a finish callback.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class CountDownView extends FbLinearLayout {

    /**
     * Drawable per digit, indexed by the digit value 0 to 9.
     */
    private int countDownImage[] = {
            R.drawable.count_down_0, R.drawable.count_down_1, R.drawable.count_down_2,
            R.drawable.count_down_3, R.drawable.count_down_4, R.drawable.count_down_5,
            R.drawable.count_down_6, R.drawable.count_down_7, R.drawable.count_down_8,
            R.drawable.count_down_9
    };
    @ViewId(R.id.minute_tens)
    private ImageView minuteTensView;
    @ViewId(R.id.minute_ones)
    private ImageView minuteOnesView;
    @ViewId(R.id.second_tens)
    private ImageView secondTensView;
    @ViewId(R.id.second_ones)
    private ImageView secondOnesView;
    private int initSeconds;
    int remainSeconds;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.count_down_view, this);
        Injector.inject(this, this);
    }

    public long getInitTime() {
        return initSeconds;
    }

    public void start(long millisInFuture) {
        // Whole seconds, truncated: 90500 ms gives 90.
        initSeconds  = (int) (millisInFuture / 1000);
        // Cancel first so two timers never update the digits at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Also truncated, so 59999 ms left shows as 59.
                remainSeconds = (int) (millisUntilFinished / 1000); // 当前剩余的时间
                render(remainSeconds);
                if (watcher != null) {
                    watcher.onTick(remainSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (watcher != null) {
                    watcher.onFinish();
                }
            }
        }.start();
    }

    /**
     * Splits seconds into two minute digits and two second digits: 754 s is 12 min 34 s, shown as
     * 1 2 3 4. From 6000 s (100 min) the tens value exceeds 9, and renderNum shows 0 for it.
     */
    final void render(int remainSeconds) {
        int remainMinutes = remainSeconds / 60; // 分数
        renderNum(minuteTensView, remainMinutes / 10); // 十位
        renderNum(minuteOnesView, remainMinutes % 10); // 个位
        int sec = remainSeconds % 60;
        renderNum(secondTensView, sec / 10);
        renderNum(secondOnesView, sec % 10);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static interface CountDownWatcher {

        void onTick(long remainSeconds);
        void onFinish();
    }

    CountDownWatcher watcher;

    public CountDownWatcher getWatcher() {
        return watcher;
    }

    public void setWatcher(CountDownWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Skips views the injector left unbound and maps any value outside 0 to 9 to the 0 image, so
     * the array index stays in range.
     */
    private void renderNum(ImageView image, int num) {
        if (image == null) {
            return;
        }
        int code = num;
        if (num < 0 || num > 9) {
            code = 0;
        }
        image.setImageResource(countDownImage[code]);
    }
}
