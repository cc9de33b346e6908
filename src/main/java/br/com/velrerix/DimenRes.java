package br.com.velrerix;

/**
 * Dimension resource ids, by the name of each resource.
 */
public abstract class DimenRes {
    public static int padding_or_margin_micro = R.dimen.padding_or_margin_micro;
    public static int padding_or_margin_tiny = R.dimen.padding_or_margin_tiny;
}
