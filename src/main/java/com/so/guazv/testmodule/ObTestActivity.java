package com.so.guazv.testmodule;

import base.BaseActivity;

/** A screen that this part of the app only opens. */
public class ObTestActivity extends BaseActivity {
}
