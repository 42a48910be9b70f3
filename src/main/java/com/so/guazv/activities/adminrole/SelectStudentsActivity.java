package com.so.guazv.activities.adminrole;

import base.BaseActivity;

/** A screen that this part of the app only opens. */
public class SelectStudentsActivity extends BaseActivity {
}
