package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for cocos2d-x's engine activity, which no registry serves: a plain Activity.
 */
public class Cocos2dxActivity extends Activity
{
}
