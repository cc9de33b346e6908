/*
 * Mirrors selected R.string ids as public static int fields named exactly like the resources, each
 * copied once from R.string when the class initializes, so Java code can read them as
 * StringRes.name. The fields are neither final nor constant expressions, so they cannot serve as
 * switch case labels or annotation values. The class is abstract, so it cannot be instantiated.
 */
package br.com.velrerix;

/**
 * String resource ids, by the name of each resource.
 */
public abstract class StringRes {
    /**
     * Field names repeat the resource names, so renaming a string resource means renaming its line
     * here too, or the R.string reference stops compiling.
     */
    public static int download_detail_button_text_download = R.string.download_detail_button_text_download;
    public static int download_detail_button_text_downloading = R.string.download_detail_button_text_downloading;
    public static int download_detail_button_text_open = R.string.download_detail_button_text_open;
    /**
     * These five ask_for_prayer fields share one prefix and differ only by the field they name:
     * name, email, cellphone, description and category.
     */
    public static int live_detail_ask_for_prayer_msg_name_required = R.string.live_detail_ask_for_prayer_msg_name_required;
    public static int live_detail_ask_for_prayer_msg_email_required = R.string.live_detail_ask_for_prayer_msg_email_required;
    public static int live_detail_ask_for_prayer_msg_cellphone_required = R.string.live_detail_ask_for_prayer_msg_cellphone_required;
    public static int live_detail_ask_for_prayer_msg_description_required = R.string.live_detail_ask_for_prayer_msg_description_required;
    public static int live_detail_ask_for_prayer_msg_category_required = R.string.live_detail_ask_for_prayer_msg_category_required;
    public static int payment_billet_failed_msg = R.string.payment_billet_failed_msg;
    public static int payment_credit_card_failed_msg = R.string.payment_credit_card_failed_msg;
    public static int payment_pix_failed_msg = R.string.payment_pix_failed_msg;
    public static int payment_three_d_secure_confirmation_msg_failure = R.string.payment_three_d_secure_confirmation_msg_failure;
    /**
     * The feeling_permission strings here sit beside the two feeling_permission plurals in
     * PluralRes.
     */
    public static int feeling_permission_error = R.string.feeling_permission_error;
    public static int label_try_again = R.string.label_try_again;
    public static int feeling_permission_updated_data = R.string.feeling_permission_updated_data;
    public static int feeling_notification_created_at = R.string.feeling_notification_created_at;
    public static int feeling_permission_feeling_sending_deadline = R.string.feeling_permission_feeling_sending_deadline;
    public static int feeling_permission_no_next_date = R.string.feeling_permission_no_next_date;
    public static int feeling_permission_notification_sending = R.string.feeling_permission_notification_sending;
    public static int feeling_permission_enabled = R.string.feeling_permission_enabled;
    public static int feeling_permission_disabled = R.string.feeling_permission_disabled;
    public static int feeling_permission_intervention_notification_frequency = R.string.feeling_permission_intervention_notification_frequency;
    public static int feeling_permission_blacklist_after = R.string.feeling_permission_blacklist_after;
    public static int feeling_permission_recovery_message_after = R.string.feeling_permission_recovery_message_after;
    public static int profile_home_toolbar_title = R.string.profile_home_toolbar_title;
    public static int profile_home_toast_block = R.string.profile_home_toast_block;
    public static int profile_home_user_profile_pending = R.string.profile_home_user_profile_pending;
    public static int profile_home_user_profile_completion = R.string.profile_home_user_profile_completion;
    public static int profile_menu_toolbar_title = R.string.profile_menu_toolbar_title;
    public static int profile_home_update_image_title_request = R.string.profile_home_update_image_title_request;
    public static int profile_home_update_image_subtitle_request = R.string.profile_home_update_image_subtitle_request;
    public static int share_error = R.string.share_error;
    public static int loading = R.string.loading;
    public static int error_showing_cell_finder = R.string.error_showing_cell_finder;
}
