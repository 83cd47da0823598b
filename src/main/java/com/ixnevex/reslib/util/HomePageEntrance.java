/*
 * Holds the class names of the app's home activities as a fixed-size list.
 */
package com.ixnevex.reslib.util;

import java.util.Arrays;
import java.util.List;

/**
 * The app's home screens.
 */
public class HomePageEntrance {
    public static final List<String> HomeActivityClasses = Arrays.asList("com.ixnevex.newsmodule.activity.NewsHomeActivity");
}
