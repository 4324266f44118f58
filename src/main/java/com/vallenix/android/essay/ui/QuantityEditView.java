/*
 * Number field with plus and minus buttons, kept within a min and max that default to 1 and
 * Integer.MAX_VALUE. The buttons only write the next value. A text watcher parses every edit,
 * rewrites out-of-range or zero-led text through setQuantity, updates which button is enabled and
 * tells the listener. The displayed text is the only stored quantity and is read back by parsing.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class QuantityEditView extends FbLinearLayout {

    @ViewId(R.id.quantity_add)
    View addView;

    @ViewId(R.id.quantity_edit)
    EditText quantityView;

    @ViewId(R.id.quantity_reduce)
    View reduceView;

    int min = 1;

    int max = Integer.MAX_VALUE;

    QuantityChangeListener listener;

    public QuantityEditView(Context context) {
        super(context);
    }

    public QuantityEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuantityEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMin(int min){
        this.min = min;
    }

    public void setMax(int max){
        this.max = max;
    }

    public void setQuantityChangeListener(QuantityChangeListener listener){
        this.listener = listener;
    }

    /**
     * Parses the text on each call; empty or non-numeric text throws NumberFormatException.
     */
    public int getQuantity(){
        return Integer.valueOf(quantityView.getText().toString());
    }

    public void showCursor(boolean show){
        quantityView.setCursorVisible(show);
    }

    public void setEditable(boolean editable){
        quantityView.setFocusable(editable);
        quantityView.setFocusableInTouchMode(editable);
    }

    public interface QuantityChangeListener{
        abstract void onQuantityChange(int num);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.quantity_edit_view, this);
        Injector.inject(this, this);
        min = 1;
        max = Integer.MAX_VALUE;
        // Parses the inflated field, so its layout text must already be a number.
        renderBtn();

        quantityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, which is below the default min of 1, so it is replaced
                // by 1.
                int current = 0;
                if(s.toString().length() >0){
                    // Text too long to fit in an int is replaced with max.
                    try {
                        current = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        setQuantity(max);
                        return;
                    }
                }
                // setQuantity re-enters this watcher with the new text, so that nested pass
                // renders the buttons and notifies the listener, and this pass does both again
                // after it returns. Leading zeros are stripped the same way: "007" becomes "7".
                if(current < min){
                    setQuantity(min);
                }else if(current > max){
                    setQuantity(max);
                }else if(s.toString().length() > 0 && s.toString().substring(0, 1).equals("0")){
                    //自定义处理方式,此处处理方式为跳过第一个为零的值
                    setQuantity(current);
                }
                renderBtn();
                // 通知数量改变
                if (listener != null) {
                    listener.onQuantityChange(getQuantity());
                }
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits are applied by the watcher, not here: with max 5 and 5 shown, 6 is
                // written and then reset to 5.
                setQuantity(getQuantity() + 1);
            }
        });
        reduceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setQuantity(getQuantity() - 1);
            }
        });
    }

    public void setQuantity(int value){
        quantityView.setText("" + value);
    }

    final void renderBtn(){
        // Both buttons are enabled first, then at most one is disabled; with min equal to max and
        // that value shown, only reduce is disabled.
        int current = getQuantity();
        addView.setEnabled(true);
        reduceView.setEnabled(true);
        if(current <= min){
            reduceView.setEnabled(false);
        }else if(current >= max){
            addView.setEnabled(false);
        }
    }
}
