/*
 * Shows an update prompt with the new version label, a change-log text, an update button and an
 * optional close button. showUpdateIfDue packs the version and change log into arguments with
 * createArguments. onCreate unpacks them into fields, innerCreateDialog builds the views and keeps
 * references to the two text views, and afterViewsInflate writes the fields into them. Subclasses
 * can override cancelable, showsCloseButton and doUpdate to change how the prompt can be left.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ActivityDelegate;
import unnamed.AppRuntime;
import unnamed.DialogButtonClickedIntent;
import unnamed.StringUtils;
import unnamed.UserPreferences;

public class UpdateDialog extends FbDialogFragment {
    private LayoutInflater inflater;

    private String version;
    private String updateDesc;

    private TextView versionLabel;
    private TextView updateDescView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys match those written by createArguments. A Bundle built any other way leaves
        // both fields null.
        version = getArguments().getString("version");
        updateDesc = getArguments().getString("update.desc");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), R.style.TranslucentStatusDialog);
        inflater = LayoutInflater.from(getFbActivity());
        View dialogView = inflater.inflate(R.layout.dialog_update, null);
        dialog.setContentView(dialogView);

        // Both the Dialog and the fragment take the same flag, so back presses and outside touches
        // obey a subclass that returns false.
        dialog.setCancelable(cancelable());
        setCancelable(cancelable());

        dialogView.findViewById(R.id.dialog_root);
        ViewGroup dialogContainer = (ViewGroup)dialogView.findViewById(R.id.dialog_container);

        ImageView closeBtn = (ImageView)dialogView.findViewById(R.id.close_btn);

        versionLabel = (TextView)dialogView.findViewById(R.id.version_label);
        updateDescView = (TextView) dialogView.findViewById(R.id.update_desc);
        Button doUpdate = (Button)dialogView.findViewById(R.id.do_update);

        // The container takes the default dialog width from resources and wraps its content
        // vertically, whatever the layout file declares.
        ViewGroup.LayoutParams lp = dialogContainer.getLayoutParams();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.dialog_width_default);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogContainer.setLayoutParams(lp);

        // Here onCancel runs before dismiss, the opposite order from the common dialog's cancel
        // path.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });

        // The listener is still attached when the button is hidden, but a GONE view cannot be
        // clicked.
        if (!showsCloseButton()) {
            closeBtn.setVisibility(View.GONE);
        }

        doUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdate();
            }
        });

        return dialog;
    }

    /**
     * This depends on innerCreateDialog having run first, because that is where versionLabel and
     * updateDescView are assigned.
     */
    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        versionLabel.setText(version);
        updateDescView.setText(updateDesc);
    }

    /**
     * Unless force is set, at most one prompt is shown per ten days.
     */
    public static void showUpdateIfDue(ActivityDelegate contextDelegate, boolean force) {
        UserPreferences preferences = UserPreferences.getInstance();
        long now = System.currentTimeMillis();

        // Ten days is 864,000,000 ms. If the prompt was last shown three days ago, the gap is
        // 259,200,000, which is not larger, so nothing happens. Exactly ten days also fails,
        // because the comparison is strict.
        if (force || 10L * 24 * 60 * 60 * 1000 < now - preferences.getUpdateDialogShownTime()) {
            VersionInfo versionInfo = preferences.getVersionInfo();

            String version = "";
            String desc = "";

            // With no stored version info, nothing is shown even when force is true, and the shown
            // time is not updated.
            if (versionInfo != null) {
                version = versionInfo.getCurrentVersion() + "";
                desc = versionInfo.getChangeLog();
                // Escaped "\n" sequences in the change log, a backslash followed by n, become real
                // line breaks.
                if (StringUtils.isNotBlank(desc))
                    desc = desc.replace("\\n", "\n");

                contextDelegate.showDialog(UpdateDialog.class, createArguments(version, desc));
                // The time is recorded only after a dialog was actually requested, and forced
                // shows also reset the ten-day window.
                preferences.setUpdateDialogShownTime(now);
            }
        }
    }

    public static Bundle createArguments(String version, String desc) {
        Bundle args = new Bundle();
        args.putString("version", version);
        args.putString("update.desc", desc);
        return args;
    }

    protected boolean showsCloseButton() { return true; }

    /**
     * The dialog closes first, then the click is broadcast with the original arguments, and then
     * the runtime update check starts.
     */
    protected void doUpdate() {
        dismiss();

        DialogButtonClickedIntent intent = new DialogButtonClickedIntent(this);
        intent.putArguments(getArguments());
        mContextDelegate.sendBroadcast(intent);

        AppRuntime.getInstance().checkUpdate();
    }
}
