/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.vallenix.android.essay.ui.question;

public class SolutionView {

}
