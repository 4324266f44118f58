/*
 * Adds nothing to FbFragment; TipFragment builds on it.
 */
package com.vallenix.android.essay.fragment;

import com.vallenix.android.common.fragment.FbFragment;

public class BaseFragment extends FbFragment {
}
