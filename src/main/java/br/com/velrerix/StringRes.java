package br.com.velrerix;

/**
 * String resource ids, by the name of each resource.
 */
public abstract class StringRes {
    public static int download_detail_button_text_download = R.string.download_detail_button_text_download;
    public static int download_detail_button_text_downloading = R.string.download_detail_button_text_downloading;
    public static int download_detail_button_text_open = R.string.download_detail_button_text_open;
}
