/*
 * Pairs the feedback screen's views with a FeedbackActivity: the constructor looks each one up in
 * the source view and assigns it to the target's fields, and unbind undoes this exactly once.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

/**
 * Binds the feedback screen's two containers, the message and e-mail texts, and its send and back
 * clicks, and clears them in unbind.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can take the click listeners off again.
   */
  private View viewSendButton;

  private View viewBackButton;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.onFeedbackSentContainer = Utils.findRequiredViewAsType(source, R.id.onFeedbackSentContainer, "field 'onFeedbackSentContainer'", RelativeLayout.class);
    target.sendFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.sendFeedbackContainer, "field 'sendFeedbackContainer'", RelativeLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageTextView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.your_email_text_view, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_feedback_button, "method 'sendMessage'");
    viewSendButton = view;
    // Debouncing drops a tap that comes before the previous one is handled, so a quick double tap
    // sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_in_feedback, "method 'onBack'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.onFeedbackSentContainer = null;
    target.sendFeedbackContainer = null;
    target.messageTextView = null;
    target.emailView = null;

    // Clearing the listener cuts the anonymous class's hold on the target, so the activity can be
    // freed.
    viewSendButton.setOnClickListener(null);
    viewSendButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;

    this.target = null;
  }
}
