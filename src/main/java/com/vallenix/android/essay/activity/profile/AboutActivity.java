package com.vallenix.android.essay.activity.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.ShenlunModule;
import unnamed.StatisticsManager;

public class AboutActivity extends BaseActivity {

    @ViewId(R.id.text_version)
    private TextView textVersion;

    @ViewId(R.id.link_copyright)
    private TextView copyrightLink;

    @ViewId(R.id.text_phone_number)
    private TextView textPhoneNumber;

    @ViewId(R.id.official_weixin)
    private TextView officialWeixinView;

    @ViewId(R.id.official_weibo)
    private TextView officialWeiboView;

    @ViewId(R.id.logo)
    private ImageView logoImageView;


    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_about;
    }

    @Override
    public int getBackgroundResId() {
        return R.color.profile_bg_window;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String version = ShenlunModule.getInstance().getPackageInfo().versionName;

        // The version line is the app name followed by the about_version string formatted with the
        // package versionName.
        textVersion.setText(getString(R.string.app_name) + getString(R.string.about_version, version));
        // Read once and kept final so the click listener can capture it.
        final String phoneNumber = getString(R.string.about_content_phone_number);
        textPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(AboutActivity.this, phoneNumber);
            }
        });

        copyrightLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebPage(AboutActivity.this, getString(R.string.about_copyright_link), ApiUrls.copyrightUrl, false);
            }
        });

        officialWeixinView.setText("官方微信："+String.format("%s", getString(R.string.official_account_weichat), getString(R.string.official_account_weibo)));
        officialWeiboView.setText("官方微博："+String.format("@%s", getString(R.string.official_account_weibo), getString(R.string.official_account_weichat)));

        logoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The device id is shown in the toast message and copied as plain text to the
                // primary clip.
                String content = DeviceInfo.getInstance().getDeviceId();
                String message = String.format("设备号 %s 已经复制到粘贴板", content);
                Toast.makeText(AboutActivity.this, message, Toast.LENGTH_LONG).show();
                // The clipboard service comes from the base context; setPrimaryClip replaces
                // whatever the clipboard held before.
                ClipboardManager clipboard = (ClipboardManager)getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", content);
                clipboard.setPrimaryClip(clip);

                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

        // Logged once per creation, not on every resume.
        StatisticsManager.getInstance().logEvent("me_about_vallenix_table", "open", "");
    }
}
