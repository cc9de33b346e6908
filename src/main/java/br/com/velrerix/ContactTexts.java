/*
 * Keeps one shared ContactTexts instance and a fixed set of static StringResource handles for a
 * contact screen. The handles cover its title, field hints, empty-field and required-field errors,
 * send outcome texts and a feedback prompt. Each handle is built once, when the class loads, from
 * an id in StringIds. The getters return those same static objects, so all callers share them.
 * Some fields have no getter and are reached only through the public static field.
 */
package br.com.velrerix;

import mq.ContactDefaults;
import mq.StringResource;
import resources.StringIds;

public final class ContactTexts {

  /**
   * Static fields initialise in text order, so INSTANCE exists before the handles below. This is
   * harmless because the implicit constructor reads no field, and the getters read the fields only
   * when called.
   */
  public static final ContactTexts INSTANCE = new ContactTexts();

  public static final ContactDefaults contactDefaults = new ContactDefaults();
  public static final StringResource titleText = new StringResource(StringIds.contact_title);
  public static final StringResource subjectHint = new StringResource(StringIds.contact_hint_subject);
  public static final StringResource messageHint = new StringResource(StringIds.contact_hint_message);
  public static final StringResource emptyFieldError = new StringResource(StringIds.contact_field_empty);
  public static final StringResource subjectRequiredError = new StringResource(StringIds.contact_us_msg_subject_required);
  public static final StringResource messageRequiredError = new StringResource(StringIds.contact_us_msg_message_required);
  public static final StringResource sendSuccessText = new StringResource(StringIds.contact_send_success);
  public static final StringResource sendErrorText = new StringResource(StringIds.contact_send_error);
  public static final StringResource feedbackText = new StringResource(StringIds.contact_feedback_text);
  public static final StringResource feedbackButtonText = new StringResource(StringIds.contact_feedback_button_text);

  /**
   * The feedback button's text.
   */
  public final StringResource getFeedbackButtonText() {
    return feedbackButtonText;
  }

  /**
   * The feedback text.
   */
  public final StringResource getFeedbackText() {
    return feedbackText;
  }

  /**
   * The error shown for an empty field.
   */
  public final StringResource getEmptyFieldError() {
    return emptyFieldError;
  }

  /**
   * The message field's hint.
   */
  public final StringResource getMessageHint() {
    return messageHint;
  }

  /**
   * The subject field's hint.
   */
  public final StringResource getSubjectHint() {
    return subjectHint;
  }

  public final StringResource getSendError() {
    return sendErrorText;
  }

  /**
   * The title.
   */
  public final StringResource getTitleText() {
    return titleText;
  }
}
