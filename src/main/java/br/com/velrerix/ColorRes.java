package br.com.velrerix;

/**
 * Colour resource ids, by the name of each resource.
 */
public abstract class ColorRes {
    public static int error = R.color.error;
    public static int on_surface = R.color.on_surface;
}
