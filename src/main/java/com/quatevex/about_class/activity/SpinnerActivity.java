package com.quatevex.about_class.activity;

/**
 * Empty class with no fields or methods.
 */
public class SpinnerActivity {

}
