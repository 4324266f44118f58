/*
 * Callback that receives the id of the question whose edit control was tapped.
 */
package com.vallenix.android.essay.ui.question;

public interface AnswerPage$EditClickListener
{
    public abstract void onEditClick(long questionId);
}
