package com.dormelin.weeye.view.activity.setting;

public class VisitorMessageActivity {
}
