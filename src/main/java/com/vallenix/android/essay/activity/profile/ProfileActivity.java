/*
 * Shows the user's profile list, refreshes the remaining smart-check count on every resume, and
 * routes cell taps to other screens. onCreate sets the account label and registers the activity as
 * the click listener for the cells and the logout button. onClick dispatches on view id and logs a
 * statistics event before payment, downloads, service chat and logout. onResume sends a
 * LeftCountRequest, and a successful result passes through an IndexCallback that stores the count
 * in a static field and renders it highlighted in the count cell. LeftCountDialog reads that same
 * static field for its message.
 */
package com.vallenix.android.essay.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.easemob.helpdeskdemo.ui.ChatActivity;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.account.activity.AccountActivity;
import com.vallenix.android.essay.feature.smartcheck.data.LeftCount;
import com.vallenix.android.essay.ui.profile.ProfileItem;
import com.vallenix.android.essay.ui.profile.SwitchProfileItem;

import unnamed.ActivityNavigator;
import unnamed.BroadcastListener;
import unnamed.EssayNavigator;
import unnamed.IndexCallback;
import unnamed.LeftCountRequest;
import unnamed.NetworkException;
import unnamed.RouteBuilder;
import unnamed.Router;
import unnamed.StatisticsManager;
import unnamed.UserManager;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, BroadcastListener {

    @ViewId(R.id.cell_account_info)
    private ProfileItem accountInfoCell;

    @ViewId(R.id.cell_night_mode)
    private SwitchProfileItem nightModeCell;

    @ViewId(R.id.cell_text_size)
    private ProfileItem textSizeCell;

    @ViewId(R.id.cell_check_count)
    ProfileItem checkCountCell;

    @ViewId(R.id.cell_essay_cache)
    private ProfileItem essayCacheCell;

    @ViewId(R.id.cell_service_phone)
    private ProfileItem serviceCell;

    @ViewId(R.id.cell_feedback)
    private ProfileItem feedbackCell;

    @ViewId(R.id.cell_about_essay)
    private ProfileItem aboutEssayCell;

    @ViewId(R.id.account_logout)
    private TextView btnLogout;

    /**
     * Last count received in onResume; it is static so that the static nested LeftCountDialog can
     * read it, and it stays 0 until a request succeeds.
     */
    static int leftCount;


    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_profile;
    }

    @Override
    protected void onPostCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String account = UserManager.getInstance().getAccount();
        accountInfoCell.setDesc("　" + account);
        accountInfoCell.setOnClickListener(this);
        nightModeCell.setOnClickListener(this);

        textSizeCell.setOnClickListener(this);
        checkCountCell.setOnClickListener(this);
        essayCacheCell.setOnClickListener(this);
        serviceCell.setOnClickListener(this);
        feedbackCell.setOnClickListener(this);
        aboutEssayCell.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        StatisticsManager.getInstance().logEvent("me_tab", "show", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Declared final so the anonymous request can call it from onSuccess.
        final IndexCallback callback = new IndexCallback() {
            @Override
            public void onIndexSelected(int leftCount) {
                ProfileActivity.leftCount = leftCount;
                String text = String.format("智能批改剩%s套", leftCount);
                SpannableString spannableItem = new SpannableString(text);
                // The highlight runs from index 5, just after the five-character prefix, to
                // length-1, so it covers only the number: for a count of 12 the text has length 8
                // and indexes 5 to 7 colour "12" but not the final character.
                spannableItem.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.blue_default)),
                        5, text.length()-1, 
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                checkCountCell.setName(spannableItem);
            }
        };

        // Sent on every resume, so the label also refreshes when the user comes back from another
        // screen such as payment.
        new LeftCountRequest(0) {
            @Override
            protected void onSuccess(LeftCount t) {
                super.onSuccess(t);
                // A null result leaves the cell's previous label unchanged.
                if (t != null){
                    callback.onIndexSelected(t.getGlobalLeft());
                }
            }

            @Override
            protected void onFailed(NetworkException exception) {
                // Failure only forwards to super, so the label keeps its last value.
                super.onFailed(exception);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        }.call(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cell_account_info:
                Intent intent = new Intent(this, AccountActivity.class);
                ActivityNavigator.startPageWithIntent(this, intent, true);
                break;

            case R.id.cell_check_count:
                StatisticsManager.getInstance().logEvent("me_tab", "pay", "");
                // The count cell opens payment after logging the pay event; the class simple name
                // is passed along with the numeric arguments.
                EssayNavigator.launchPayWithType(this, 2,0,ProfileActivity.class.getSimpleName(),100);
                break;

            case R.id.cell_essay_cache:
                StatisticsManager.getInstance().logEvent("me_tab", "enter_download", "");
                EssayNavigator.launchPaperPdfList(this);
                break;

            case R.id.cell_service_phone:
                StatisticsManager.getInstance().logEvent("me_tab", "service_table", "");
                // The chat user is built from the current user's phone, email and nickname and is
                // passed as a route parameter together with the agent name.
                User me = UserManager.getInstance().getUser();
                ChatActivity.User user = new ChatActivity.User(me.getPhone(), me.getEmail(), me.getNickname());
                RouteBuilder route = new RouteBuilder();
                route.url = "/kefu/chat";
                // addParam returns the builder, and the user parameter is added to that returned
                // builder before build.
                RouteBuilder builder = route.addParam("kefuName", "helpdesk_agent");
                builder.addParam("user", user);
                Router.getInstance().open(this, builder.build());
                break;

            case R.id.cell_feedback:
                ActivityNavigator.startPage(this, FeedbackActivity.class);
                break;

            case R.id.cell_about_essay:
                ActivityNavigator.startPageFromContext(this, AboutActivity.class);
                break;


            // Logout clears the saved password and calls UserManager.onResume before opening
            // /login. The NEW_TASK and CLEAR_TASK flags finish every activity in the task, so Back
            // cannot return to the profile.
            case R.id.account_logout:
                StatisticsManager.getInstance().logEvent("me_tab", "sign_out", "");
                UserManager.getInstance().clearPassword();
                UserManager.getInstance().onResume();
                Router.getInstance().open(this, "/login", 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
    }


    /**
     * Alert whose message formats left_count_tips with the static leftCount, showing the value
     * stored by the latest successful request in this process.
     */
    static public class LeftCountDialog extends DefaultAlertDialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getTitle() {
            return super.getTitle();
        }

        @Override
        protected String getMessage() {
            return String.format(getResources().getString(R.string.left_count_tips), leftCount);
        }

        @Override
        protected String getNegativeText() {
            return null;
        }
    }
}
