/*
 * Carries feedback screen arguments in a Bundle, either wrapping an existing one or starting
 * empty, with a separate attachments list.
 */
package feedback.ui;

import text.StringUtils;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class FeedbackArguments {
  /**
   * Each key joins this class's name with a suffix such as ".email" through StringUtils.concat.
   */
  public static final String ATTACHMENTS_KEY = StringUtils.concat(FeedbackArguments.class.getName(), ".attachments");
  public static final String EMAIL_KEY = StringUtils.concat(FeedbackArguments.class.getName(), ".email");
  public static final String MESSAGE_KEY = StringUtils.concat(FeedbackArguments.class.getName(), ".message");
  public static final String SCREENSHOT_URI_KEY = StringUtils.concat(FeedbackArguments.class.getName(), ".screenshotUri");
  public static final String TITLE_KEY = StringUtils.concat(FeedbackArguments.class.getName(), ".title");
  /**
   * Kept as a field outside the bundle; neither constructor stores it in arguments.
   */
  public ArrayList<Uri> attachments;
  public final Bundle arguments;

  public FeedbackArguments(Bundle bundle) {
    this.arguments = bundle;
  }

  public FeedbackArguments() {
    this.arguments = new Bundle();
  }
}
