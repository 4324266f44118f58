package com.vallenix.android.common.fragment.dialog;

/**
 * FbFullscreenDialogFragment 本质上和FbProgressDialogFragment一样。
 */
public abstract class FbFullscreenDialogFragment extends FbProgressDialogFragment {
   
}
