/*
 * Splits its area between an upper and a lower container separated by a drag handle; dragging the
 * handle vertically changes the upper container's layout height. Touches are checked in
 * dispatchTouchEvent before children see them, and gestures that start on the handle are consumed.
 * Each accepted move adds the finger's vertical travel to the upper height, clamped so both
 * containers keep their minimum heights. The last applied height is kept so refresh can reapply
 * it.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

import unnamed.UiUtils;

public class VerticalSlidingLayer extends FbRelativeLayout {

    private static final int MIN_MOVE_DISTANCE = 3;
    /**
     * Pixel minimums, 100 dp by default; setMinSize replaces them with values also in pixels,
     * which take effect on the next move or refresh.
     */
    private int upViewMinHeight = UiUtils.dpToPx(100);
    private int bottomViewMinHeight = UiUtils.dpToPx(100);

    @ViewId(R.id.sliding_up_container)
    private LinearLayout upView;
    @ViewId(R.id.sliding_bottom_container)
    private LinearLayout bottomView;
    @ViewId(R.id.sliding_drag_view)
    private View dragView;

    private float lastY;

    private boolean isDragging;

    private int lastHeight;

    public VerticalSlidingLayer(Context context) {
        super(context);
        lastHeight = upViewMinHeight;
    }

    public VerticalSlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastHeight = upViewMinHeight;
    }

    public VerticalSlidingLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastHeight = upViewMinHeight;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.sliding_view, this);
        Injector.inject(this, this);
    }

    public void setUpView(View view){
        upView.removeAllViews();
        upView.addView(view);
    }

    public void setBottomView(View view){
        bottomView.removeAllViews();
        bottomView.addView(view);
    }

    public void setMinSize(int up, int bottom){
        this.upViewMinHeight = up;
        this.bottomViewMinHeight = bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        int[] location = new int[2];
        getLocationInWindow(location);
        int layerLeft = location[0];
        int layerTop = location[1];

        dragView.getLocationInWindow(location);
        // Handle bounds are made relative to this layer, matching the coordinates of ev.getX and
        // ev.getY.
        int left = location[0] - layerLeft;
        int top = location[1] - layerTop;
        int right = left + dragView.getMeasuredWidth();
        int bottom = top + dragView.getMeasuredHeight();

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // A down on the handle starts a drag and is consumed, so children never see it;
                // other touches pass to super.
                if(x >= left && x <= right && y >= top && y <= bottom){
                    isDragging = true;
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isDragging) {
                    float delta = Math.abs(ev.getY() - lastY);
                    // lastY is left unchanged for small steps, so they add up: from 200, a move to
                    // 202 is skipped and a later one to 204 moves by 4.
                    if (delta > MIN_MOVE_DISTANCE) {
                        move(ev);
                    }
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isDragging) {
                    move(ev);
                    lastY = 0;
                    isDragging = false;
                    intercept = true;
                }
                break;
        }
        if(!intercept) {
            return super.dispatchTouchEvent(ev);
        }
        else{
            return true;
        }
    }

    public void move(int moveDistance){
        // Works from the current layout height; while that is still MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), the sum starts from that negative constant.
        int height = upView.getLayoutParams().height;
        setUpViewHeight(height + moveDistance);
    }

    private void move(MotionEvent ev) {
        float currentY = ev.getY();
        move((int) (currentY - lastY));
        lastY = currentY;
    }

    private void setUpViewHeight(int height) {
        int viewHeight = getHeight();
        // The lower minimum is applied first and the upper one last, so the upper minimum wins
        // when both cannot fit: with a layer height of 150 px, both minimums at 100 px and 120
        // requested, 120 becomes 50 and then 100.
        if(viewHeight - height < bottomViewMinHeight){
            height = viewHeight - bottomViewMinHeight;
        }
        if(height < upViewMinHeight){
            height = upViewMinHeight;
        }
        ViewGroup.LayoutParams upLayoutParams = upView.getLayoutParams();
        upLayoutParams.height = height;
        upView.setLayoutParams(upLayoutParams);
        lastHeight = height;
    }

    public void refresh() {
        setUpViewHeight(lastHeight);
    }
}
