/*
 * Stand-in for the Easemob chat UI library's chat fragment (com.easemob.easeuix.ui), which no
 * package registry serves: only the members this app calls, in the plainest working form. It shows
 * the conversation with the agent group named in its arguments, a text box and a send button; a
 * sent message is kept in the in-memory conversation of the stand-in EMChatManager and shown in
 * the list. Back closes the chat screen.
 */
package com.easemob.easeuix.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

public class EaseChatFragmentX extends Fragment {

    private static final String ARG_USER = "user";
    private static final String ARG_KEFU_NAME = "kefuName";
    private static final String ARG_TRACK_INFO = "trackInfo";

    protected String toChatUsername;

    private ArrayAdapter<String> adapter;

    public static Bundle newBundle(Parcelable user, String kefuName, Parcelable trackInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_USER, user);
        bundle.putString(ARG_KEFU_NAME, kefuName);
        bundle.putParcelable(ARG_TRACK_INFO, trackInfo);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getArguments().getString(ARG_KEFU_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        ListView messageList = new ListView(getActivity());
        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString();
                if (content.trim().length() > 0) {
                    input.setText("");
                    sendTextMessage(content);
                }
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshMessages();
        return root;
    }

    public void sendTextMessage(String content) {
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        refreshMessages();
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    private void refreshMessages() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
            adapter.add(message.getText());
        }
    }
}
