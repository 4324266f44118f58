/*
 * Abstract subtype of AbstractLoginActivity that declares no members of its own.
 */
package com.vallenix.android.module.account.activity;

public abstract class AbstractSuperLoginActivity extends AbstractLoginActivity {
}
