package com.vallenix.android.essay.ui.question;

import android.view.View;

/**
 * Click handler for one edit button. It passes the captured question id to the listener.
 * AnswerPage creates it only with a non-null listener.
 */
class AnswerPage$1
        implements View.OnClickListener
{

    final AnswerPage this$0;

    final AnswerPage$EditClickListener val$editClickListener;

    final long val$questionId;

    AnswerPage$1(AnswerPage page, AnswerPage$EditClickListener editClickListener, long questionId)
    {
        this.this$0 = page;
        this.val$editClickListener = editClickListener;
        this.val$questionId = questionId;
    }

    @Override
    public void onClick(View view)
    {
        val$editClickListener.onEditClick(val$questionId);
    }
}
