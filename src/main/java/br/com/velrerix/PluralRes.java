package br.com.velrerix;

/**
 * Plural resource ids, by the name of each resource.
 */
public abstract class PluralRes {
    public static int feeling_permission_days = R.plurals.feeling_permission_days;
    public static int feeling_permission_notification = R.plurals.feeling_permission_notification;
}
