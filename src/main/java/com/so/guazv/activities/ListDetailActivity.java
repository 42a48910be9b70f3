package com.so.guazv.activities;

import base.BaseActivity;

/** A screen that this part of the app only opens. */
public class ListDetailActivity extends BaseActivity {
}
