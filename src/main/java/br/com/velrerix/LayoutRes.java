package br.com.velrerix;

/**
 * Layout resource ids, by the name of each resource.
 */
public abstract class LayoutRes {
    public static int profile_home_activity = R.layout.profile_home_activity;
}
