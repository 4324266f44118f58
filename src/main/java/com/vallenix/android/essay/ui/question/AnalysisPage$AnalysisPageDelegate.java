/*
 * Lets an owner keep the collapsed or expanded state of the thought and process sections per
 * question id. AnalysisPage reads that state through the is methods and reports user toggles
 * through the on methods.
 */
package com.vallenix.android.essay.ui.question;

public interface AnalysisPage$AnalysisPageDelegate
{
    public abstract boolean isProcessCollapse(long queationId);
    public abstract boolean isThoughtCollpase(long questionId);
    public abstract void onProcessCollapse(long queationId);
    public abstract void onProcessExpand(long queationId);
    public abstract void onThoughtCollpase(long queationId);
    public abstract void onThoughtExpand(long queationId);
}
