package com.quatevex.about_class.activity;

/**
 * The recorder Activity_Myself_Vedio opens on API 21 and later. It records one clip and returns it
 * exactly as RecordActivity does (the "path" extra with result code 10088), so it is that screen.
 */
public class Activity_Camera2Video extends RecordActivity {
}
