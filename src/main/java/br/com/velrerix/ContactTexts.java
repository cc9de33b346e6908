package br.com.velrerix;

import mq.a_2;
import mq.b_2;
import resources.StringIds;

public final class ContactTexts {

  /**
   * Created before the fields below are set, so a constructor that read them would see null.
   */
  public static final ContactTexts INSTANCE = new ContactTexts();

  /**
   * Every field is static, so the getters return the same objects whichever instance calls them.
   * INSTANCE serves as the receiver for those calls.
   */
  public static final a_2 contactDefaults = new a_2();
  public static final b_2 titleText = new b_2(StringIds.contact_title);
  public static final b_2 subjectHint = new b_2(StringIds.contact_hint_subject);
  public static final b_2 messageHint = new b_2(StringIds.contact_hint_message);
  public static final b_2 emptyFieldError = new b_2(StringIds.contact_field_empty);
  public static final b_2 subjectRequiredError = new b_2(StringIds.contact_us_msg_subject_required);
  public static final b_2 messageRequiredError = new b_2(StringIds.contact_us_msg_message_required);
  public static final b_2 sendSuccessText = new b_2(StringIds.contact_send_success);
  public static final b_2 sendErrorText = new b_2(StringIds.contact_send_error);
  public static final b_2 feedbackText = new b_2(StringIds.contact_feedback_text);
  public static final b_2 feedbackButtonText = new b_2(StringIds.contact_feedback_button_text);

  /**
   * Получить текст для кнопки отзыва
   */
  public final b_2 getFeedbackButtonText() {
    return feedbackButtonText;
  }

  /**
   * Получить текст отзыва
   */
  public final b_2 getFeedbackText() {
    return feedbackText;
  }

  /**
   * Получить текст пустого поля
   */
  public final b_2 getEmptyFieldError() {
    return emptyFieldError;
  }

  /**
   * Получить подсказку поля сообщения
   */
  public final b_2 getMessageHint() {
    return messageHint;
  }

  /**
   * Получить подсказку поля темы
   */
  public final b_2 getSubjectHint() {
    return subjectHint;
  }

  /**
   * Named getSendError, although it returns sendErrorText.
   */
  public final b_2 getSendError() {
    return sendErrorText;
  }

  /**
   * Получить текст заголовка
   */
  public final b_2 getTitleText() {
    return titleText;
  }
}
