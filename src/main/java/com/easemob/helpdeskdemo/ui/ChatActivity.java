/*
 * Hosts a customer-service chat screen that reads routed extras (a service group name, a User and
 * optional TrackInfo) and finishes at once unless a user and group name are present and the user
 * has at least one of account, phone or email. If the chat SDK is already started and logged in it
 * goes straight to loadData; otherwise registerAndLogin registers and logs in on a background task
 * and posts LOGIN_SUCC or LOGIN_ERROR to the main-thread handler, which continues to loadData or
 * loginError. loadData loads all conversations off the main thread and then adds the chat
 * fragment, while a progress dialog is shown whose cancellation closes the screen. A local
 * broadcast receiver finishes the activity on logout, and onDestroy cancels both tasks, clears the
 * handler and unregisters the receiver. User and TrackInfo are Parcelable carriers for the routed
 * extras.
 */
package com.easemob.helpdeskdemo.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.easeuix.ui.EaseChatFragmentX;
import com.easemob.exceptions.EaseMobException;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.R;
import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.Router;
import unnamed.StatusBarUtil;

/**
 * 聊天页面
 * 
 */
@Route("/kefu/chat")
public class ChatActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";

    /**
     * Message codes posted by the login callbacks; handleMessage maps LOGIN_SUCC to loadData and
     * LOGIN_ERROR to loginError.
     */
    private static final int LOGIN_SUCC = 1;
    private static final int LOGIN_ERROR = 2;
    private BroadcastReceiver receiver;
    /**
     * Starts as an empty string so the equals call in onNewIntent never runs on null; set to
     * kefuName once onCreate accepts the extras.
     */
    String toChatUsername = "";
    /**
     * Request code that onRequestPermissionsResult matches to handle the permissions asked for in
     * checkPermission.
     */
    private static final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * Filled by Router.injectExtras in onCreate; when null, onCreate finishes the activity.
     */
    @RequestParam
    private String kefuName;  // 客服组名称
    /**
     * Required; onCreate rejects it when account, phone and email are all null.
     */
    @RequestParam
    User user;
    /**
     * Not checked in onCreate, so it may be null when passed on to the fragment bundle.
     */
    @RequestParam
    private TrackInfo trackInfo;  // 商品信息

    /**
     * Obtained during field initialization, so logging works from the first line of onCreate.
     */
    EasemobLogic.BuglyLogDelegate buglyLog = EasemobLogic.getInstance().getBuglyLogDelegate();

    private EaseChatFragmentX chatFragment;

    /**
     * Both task references are kept so a new run can cancel the previous one and onDestroy can
     * cancel whatever is still pending.
     */
    private AsyncTask<Void, Integer, Boolean> loginTask;
    private AsyncTask<Void, Integer, Boolean> loadDataTask;
    /**
     * Created in initHandler and set to null in onDestroy; background callbacks copy it into a
     * local and skip the post when it is null, so results arriving after destruction are dropped.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buglyLog.w(TAG, "onCreate");
        // Must run before the check below, because the annotated fields stay null until injection.
        Router.getInstance().injectExtras(this);
        // Example: a user with only email set passes; a null kefuName, or a user with account,
        // phone and email all null, shows a toast and finishes before any layout, receiver or
        // handler is created.
        if ((user == null) || (kefuName == null)
                || (user.account == null && user.phone == null && user.email == null)) {
            Toast.makeText(ChatActivity.this, "非法调用", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.em_activity_chat);
        toChatUsername = kefuName;

        // Receiver and handler are set up before either branch, since the login callbacks post to
        // handler.
        initBroadcastReceiver();
        initHandler();
        buglyLog.d(TAG, "isEasemobStarted:" + EasemobLogic.getInstance().isEasemobStarted());
        if (EasemobLogic.getInstance().isEasemobStarted() && EMChat.getInstance().isLoggedIn()) {
            loadData();
        } else {
            registerAndLogin();
        }
        // Runs alongside the login or load; a denial later finishes the activity whatever stage it
        // reached.
        checkPermission();
    }

    @Override
    protected void setStatusBar() {
        // 状态栏透明
        StatusBarUtil.setStatusBar(this, null);
        StatusBarUtil.setStatusBar(this, Color.TRANSPARENT, null);
    }


    /**
     * Collects only the permissions not yet granted and asks for them in a single request; below
     * API 23 nothing is requested.
     */
    private void checkPermission() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // When both are already granted no request is made, so onRequestPermissionsResult is
            // not called for this code.
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_PHONE_PERMISSIONS);
            }
        }
    }

    /**
     * Returns true as soon as one entry is not granted; an empty array, which the platform
     * delivers when the request is interrupted, returns false and keeps the activity open.
     */
    private static boolean isAnyDenied(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS: {
                if (isAnyDenied(grantResults)) {
                    Toast.makeText(this, "您需要开启权限,并重启应用", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initHandler() {
        // Built on the thread running onCreate, the main thread, so loadData and loginError run on
        // the UI thread even when posted from the background task or SDK callbacks.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case LOGIN_SUCC: {
                        loadData();
                        break;
                    }
                    case LOGIN_ERROR: {
                        loginError();
                        break;
                    }
                }
                // Returns true for every message, including unknown codes, so none reach Handler's
                // own handleMessage.
                return true;
            }
        });
    }

    private void registerAndLogin() {
        showLoading();
        if (!EasemobLogic.getInstance().isEasemobStarted()) {
            EasemobLogic.getInstance().init(getApplicationContext());
        }
        if (!EMChat.getInstance().isLoggedIn()) {
            // Cancels any earlier login task before the reference is replaced.
            if (loginTask != null) {
                loginTask.cancel(true);
            }
            loginTask = new AsyncTask<Void, Integer, Boolean>() {
                String account;
                String password;
                @Override
                protected Boolean doInBackground(Void... params) {
                    // Account choice: a non-empty account wins; otherwise a non-empty email with
                    // '@', '.', '_' and '-' removed; otherwise the phone. Example: no account and
                    // email "a.b_c@x-y.com" gives "abcxycom".
                    account = user.account;
                    if (account == null || account.length() == 0) {
                        account = (user.email == null || user.email.length() == 0)
                                ? user.phone
                                : user.email.replace("@", "").replace(".", "")
                                .replace("_", "").replace("-", "");
                    }
                    password = "PASSWORD_PLACEHOLDER";
                    try {
                        // Registration and login both start on the background thread; the login
                        // result arrives only through the EMCallBack below.
                        EMChatManager.getInstance().createAccountOnServer(account, password);
                        login();  // 注册成功之后，尝试登录
                    } catch (EaseMobException e) {
                        if (-1015 == e.getErrorCode()) {  // 账号已存在，则不需要注册，直接登录
                            login();
                        } else {
                            // Any other registration failure is reported and ends the flow with
                            // LOGIN_ERROR, which shows a toast and finishes the activity.
                            ErrorReporter.report(e);
                            Log.e(TAG, "registerAndLogin onError:" + e.getMessage());
                            buglyLog.e(TAG, "registerAndLogin onError:" + e.getMessage());
                            Handler h = handler;
                            if (h != null) {

                                h.sendEmptyMessage(LOGIN_ERROR);
                            }
                        }
                    }
                    // The return value is unused because no onPostExecute is defined; success and
                    // failure are signalled only through handler messages.
                    return true;
                }

                // Shares the account and password fields set in doInBackground, so it must only be
                // called after they are assigned.
                private void login() {
                    EMChatManager.getInstance().login(account, password,
                            new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    // The credentials are stored in DemoHelper only after the
                                    // server accepts the login.
                                    DemoHelper.getInstance().setCurrentUserName(account);
                                    DemoHelper.getInstance().setCurrentPassword(password);
                                    Handler h = handler;
                                    if (h != null) {
                                        h.sendEmptyMessage(LOGIN_SUCC);
                                    }
                                }

                                @Override
                                public void onProgress(int arg0, String arg1) {

                                }

                                @Override
                                public void onError(int arg0, String arg1) {
                                    Log.e(TAG, "login onError:" + arg1);
                                    buglyLog.e(TAG, "login onError:" + arg1);
                                    Handler h = handler;
                                    if (h != null) {
                                        h.sendEmptyMessage(LOGIN_ERROR);
                                    }
                                }
                            });
                }
            };
            loginTask.execute();
        } else {
            // Reached when the SDK already reports a login, so registration is skipped.
            loadData();
        }
    }

    /**
     * Called on the UI thread via the handler; the loading dialog is left for onDestroy to
     * dismiss.
     */
    final void loginError() {
        Toast.makeText(ChatActivity.this,
                getResources().getString(R.string.is_contact_customer_failure_seconed),
                Toast.LENGTH_SHORT).show();
        finish();
    }

    final void loadData() {
        // Reuses the dialog already shown by registerAndLogin, because showLoading only builds one
        // when the field is null.
        showLoading();
        if (loadDataTask != null) {
            loadDataTask.cancel(true);
        }
        loadDataTask = new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                EMChatManager.getInstance().loadAllConversations();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // AsyncTask skips onPostExecute for a cancelled task, so a load cancelled by a
                // newer loadData or by onDestroy never adds a fragment.
                super.onPostExecute(aBoolean);
                hideLoading();
                addChatFragment();
            }
        };
        loadDataTask.execute();
    }

    /**
     * Non-null only while a dialog exists; the dismiss and cancel listeners reset it so the next
     * showLoading builds a fresh dialog.
     */
    ProgressDialog loadingDialog;

    /**
     * Creates and shows a dialog only when none exists, so the login step followed by loadData
     * shows one dialog, not two.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("正在联系客服");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
                // Back on the dialog cancels it, which abandons the chat by finishing the
                // activity.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loadingDialog = null;
                        ChatActivity.this.finish();
                    }
                });
            }
            loadingDialog.show();
        }
    }

    /**
     * Dismissing fires the listener set in showLoading, which clears loadingDialog.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 根据会话参数添加聊天界面
     */
    final void addChatFragment() {
        // A new fragment is created and added on every call.
        chatFragment = new ChatFragment();
        chatFragment.setArguments(EaseChatFragmentX.newBundle(user, kefuName, trackInfo));
        // commitAllowingStateLoss lets the commit go through even if the load finishes after the
        // activity state was saved, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
        buglyLog.w(TAG, "chatFragment added");
    }

    @Override
    protected void onResume() {
        super.onResume();
        buglyLog.w(TAG, "onResume");
        // Registers this activity with DemoHelper while it is in the foreground; onPause removes
        // it again.
        DemoHelper.getInstance().pushActivity(this);
        // Two local broadcasts tell listeners for these action strings that the chat screen has
        // resumed.
        Intent intent = new Intent("ChatAcyivity.onResume");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        Intent intent1 = new Intent("action.readMsgFromNotification");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);

    }

    @Override
    protected void onPause() {
        super.onPause();
        buglyLog.w(TAG, "onPause");
        DemoHelper.getInstance().popActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        buglyLog.w(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        buglyLog.w(TAG, "onDestroy");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Cancelling pending tasks keeps loadData's onPostExecute from adding a fragment to a
        // destroyed activity.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        if (loadDataTask != null) {
            loadDataTask.cancel(true);
        }
        // handler is never created when onCreate rejected the call
        if (handler != null) {
            // Drops queued LOGIN_SUCC and LOGIN_ERROR messages; the null field then makes later
            // SDK callbacks skip posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Announces the close to local listeners before the logout receiver is removed.
        Intent intent = new Intent("ChatActivity.onDestroy");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }

    private void initBroadcastReceiver() {
        // 注册广播监听
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the logout action is registered in the filter below, so getAction is
                // non-null here.
                if (action.equals("action.logout")) {
                    buglyLog.w(TAG, "ACTION_LOGOUT : finish()");
                    Toast.makeText(ChatActivity.this, "你已登出,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.logout");
        // Registered on the application context's local manager and removed in onDestroy with the
        // same receiver reference.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // make sure only one chat activity is opened
        setIntent(intent);
        // Example: screen open for group "A"; a new intent for "A" keeps this instance, while one
        // for "B" or with no kefuName finishes this screen and starts a fresh one with the new
        // intent.
        String username = intent.getStringExtra("kefuName");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * 监听返回按钮点击事件
     */
    @Override
    public void onBackPressed() {
        // Back goes only to the fragment; before it is added this does nothing, and while the
        // loading dialog shows, the dialog handles back itself.
        if (chatFragment != null)
            chatFragment.onBackPressed();
    }

    /**
     * 当前聊天对象的用户名
     */
    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(String content){
        // Needs addChatFragment to have run, since chatFragment is null until loading completes.
        chatFragment.sendTextMessage(content);
    }


    /**
     * Identity sent to the chat; writeToParcel and the Parcel constructor must keep the same field
     * order, because strings are read back by position.
     */
    public static class User implements Parcelable {
        public String account;
        public String phone;
        public String email;
        public String qq;
        public String userNickname;
        public String trueName;
        public String companyName;
        public String description;

        public User() {
        }

        /**
         * Leaves account null, so onCreate accepts it only when phone or email is non-null and
         * registerAndLogin derives the account from email or phone.
         */
        public User(String phone, String email, String userNickname) {
            this.phone = phone;
            this.email = email;
            this.userNickname = userNickname;
        }

        public User(String phone, String email, String qq, String userNickname, String trueName, String companyName, String description) {
            this.phone = phone;
            this.email = email;
            this.qq = qq;
            this.userNickname = userNickname;
            this.trueName = trueName;
            this.companyName = companyName;
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.account);
            dest.writeString(this.phone);
            dest.writeString(this.email);
            dest.writeString(this.qq);
            dest.writeString(this.userNickname);
            dest.writeString(this.trueName);
            dest.writeString(this.companyName);
            dest.writeString(this.description);
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel wrote them; adding a field
         * means changing both methods together.
         */
        protected User(Parcel in) {
            this.account = in.readString();
            this.phone = in.readString();
            this.email = in.readString();
            this.qq = in.readString();
            this.userNickname = in.readString();
            this.trueName = in.readString();
            this.companyName = in.readString();
            this.description = in.readString();
        }

        /**
         * Required by Parcelable so the router can rebuild User from an intent extra.
         */
        public static final Creator<User> CREATOR = new Creator<User>() {
            public final User createFromParcel(Parcel source) {
                return new User(source);
            }

            public final User[] newArray(int size) {
                return new User[size];
            }
        };
    }

    /**
     * Optional product details passed through to the fragment bundle; same position-based order
     * rule between writeToParcel and the Parcel constructor.
     */
    public static class TrackInfo implements Parcelable {
        public String title;
        public String price;
        public String desc;
        public String img_url;
        public String item_url;

        public TrackInfo() {
        }

        public TrackInfo(String title) {
            this.title = title;
        }

        public TrackInfo(String title, String price) {
            this.title = title;
            this.price = price;
        }

        public TrackInfo(String title, String price, String desc, String img_url, String item_url) {
            this.title = title;
            this.price = price;
            this.desc = desc;
            this.img_url = img_url;
            this.item_url = item_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.price);
            dest.writeString(this.desc);
            dest.writeString(this.img_url);
            dest.writeString(this.item_url);
        }

        /**
         * Mirrors writeToParcel field by field; reordering either side would swap values such as
         * title and price.
         */
        protected TrackInfo(Parcel in) {
            this.title = in.readString();
            this.price = in.readString();
            this.desc = in.readString();
            this.img_url = in.readString();
            this.item_url = in.readString();
        }

        /**
         * Required by Parcelable so the router can rebuild TrackInfo from an intent extra.
         */
        public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
            public final TrackInfo createFromParcel(Parcel source) {
                return new TrackInfo(source);
            }

            public final TrackInfo[] newArray(int size) {
                return new TrackInfo[size];
            }
        };
    }
}
