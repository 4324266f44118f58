/*
 * Row view for a report PDF, with an icon, a name, a size and a download time. It keeps a PaperPdf
 * model whose checked flag, together with viewType, decides the icon. viewType 1 always shows the
 * PDF icon, and any other value shows a checked or unchecked box.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;

public class PaperPdfItemView extends FbLinearLayout {


    @ViewId(R.id.report_pdf_icon)
    ImageView icon;

    @ViewId(R.id.report_pdf_name)
    public TextView episodeNameView;

    @ViewId(R.id.report_pdf_size)
    public TextView sizeView;

    @ViewId(R.id.report_pdf_download_time)
    public TextView downloadTimeView;

    public PaperPdf paperPdf;
    public int viewType;

    public PaperPdfItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperPdfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperPdfItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_report_pdf, this, true);
        Injector.inject(this, this);
        // Each view gets a fresh model; callers may replace the public field and then call
        // updateIcon.
        paperPdf = new PaperPdf();
    }

    /**
     * Updates the model first, then redraws the icon from it.
     */
    public void setChecked(boolean checked) {
        paperPdf.setChecked(checked);
        updateIcon();
    }

    /**
     * Changing viewType or paperPdf does not redraw the icon by itself, so call this afterwards.
     */
    public void updateIcon() {
        if (viewType == 1) {
            icon.setImageResource(R.drawable.report_pdf_icon);
        } else {
            if (paperPdf.isChecked()) {
                icon.setImageResource(R.drawable.checkbox_checked);
            } else {
                icon.setImageResource(R.drawable.checkbox_normal);
            }
        }
    }
}
