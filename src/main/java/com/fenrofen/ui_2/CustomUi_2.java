/*
 * Static hooks that each receive an activity or a fragment plus its header view. Every method body
 * is empty, so calling any of them leaves the views untouched.
 */
package com.fenrofen.ui_2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public class CustomUi_2 {
    public static void setToolBar(Activity activity, View headerView) {
    }
    public static void mainActivity(Activity activity, View headerView){}
    public static void accountFragment(Fragment fragment, View headerView){
    }

    public static void loginActivity(Activity activity, View headerView){
    }

    public static void messageSquareFragment(Fragment fragment, View headerView){
    }

    public static void cameraSettingActivity(Activity activity, View headerView){

    }
}
