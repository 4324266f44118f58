/*
 * Stand-in for the Easemob chat UI library (com.easemob.easeuiLibrary), which no package registry
 * serves: the base of the app's Constant class. The app reads none of its constants.
 */
package com.easemob.easeuiLibrary;

public class EaseConstant {
}
