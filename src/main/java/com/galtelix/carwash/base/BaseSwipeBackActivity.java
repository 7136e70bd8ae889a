package com.galtelix.carwash.base;

/**
 * Base of the screens that close by going back (title bar "返回" or the back key); everything else
 * comes from BaseActivity.
 */
public class BaseSwipeBackActivity extends BaseActivity {
}
