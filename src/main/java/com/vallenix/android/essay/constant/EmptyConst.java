package com.vallenix.android.essay.constant;

import com.vallenix.android.common.constant.FbEmptyConst;

/**
 * 其他常量
 * 
 */
public class EmptyConst implements FbEmptyConst {
}
