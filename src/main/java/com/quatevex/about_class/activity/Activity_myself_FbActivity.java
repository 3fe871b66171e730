package com.quatevex.about_class.activity;

/**
 * 我的活动: opened from the title-bar button of the events list (Activity_FindExercise). It is the
 * current user's event list that Activity_Myself_Action shows.
 */
public class Activity_myself_FbActivity extends Activity_Myself_Action {
}
