/*
 * Wires the create-conference screen's views into fields of a CreateConferenceActivity, sends
 * their clicks to its handler methods, and undoes both on unbind. The constructor looks up each
 * view by resource id under the given root and stores it in the matching activity field. For
 * clickable rows it also keeps its own reference and attaches a debouncing listener that calls the
 * activity. unbind may run only once, after the constructor; it nulls the activity fields and
 * detaches the listeners so the views no longer point back to the activity.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_video_conference.R;

public class CreateConferenceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that is how a second unbind call is
   * detected.
   */
  private CreateConferenceActivity target;

  /**
   * This and the following View fields hold the clickable views a second time, so unbind can still
   * remove their listeners after the activity's own fields have been nulled.
   */
  private View nameLayoutView;

  private View timeLayoutView;

  private View attendeeLayoutView;

  private View hostLayoutView;

  private View contactLayoutView;

  private View contactPhoneLayoutView;

  private View addressLayoutView;

  private View uploadAdvertiseLayoutView;

  private View uploadAdvertiseDelView;

  private View uploadAttachmentBtnView;

  private View createBtnView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids, or
   * holding one with an incompatible type, makes the constructor throw before binding finishes.
   */
  @UiThread
  public CreateConferenceActivity_ViewBinding(final CreateConferenceActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that findRequiredView raises when the id is
    // absent; it names both the field and the click method, so the message shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.vc_create_conf_name_layout, "field 'mNameLayout' and method 'onNameLayoutClick'");
    target.mNameLayout = Utils.castView(view, R.id.vc_create_conf_name_layout, "field 'mNameLayout'", ConstraintLayout.class);
    nameLayoutView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap does not run onNameLayoutClick twice; the activity method runs in doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameLayoutClick();
      }
    });
    // Display-only views with no click handler use findRequiredViewAsType, which finds the view
    // and checks its type in one call, so no private reference is kept for them.
    target.mName = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_time_layout, "field 'mTimeLayout' and method 'onTimeLayoutClick'");
    target.mTimeLayout = Utils.castView(view, R.id.vc_create_conf_time_layout, "field 'mTimeLayout'", ConstraintLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The time and host handlers receive the clicked view, while the other handlers take no
        // argument; a handler's signature must match the call made here.
        target.onTimeLayoutClick(v);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_attendee_layout, "field 'mAttendeeLayout' and method 'onAttendeeLayoutClick'");
    target.mAttendeeLayout = Utils.castView(view, R.id.vc_create_conf_attendee_layout, "field 'mAttendeeLayout'", ConstraintLayout.class);
    attendeeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttendeeLayoutClick();
      }
    });
    target.mAttendee = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_attendee, "field 'mAttendee'", TextView.class);
    // The content input is bound as an EditText; the other value displays are TextViews.
    target.mContentInput = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_content_input, "field 'mContentInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_host_layout, "field 'mHostLayout' and method 'onHostClick'");
    target.mHostLayout = Utils.castView(view, R.id.vc_create_conf_host_layout, "field 'mHostLayout'", ConstraintLayout.class);
    hostLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHostClick(v);
      }
    });
    target.mHost = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_host, "field 'mHost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_contact_layout, "field 'mContactLayout' and method 'onContactLayoutClick'");
    target.mContactLayout = Utils.castView(view, R.id.vc_create_conf_contact_layout, "field 'mContactLayout'", ConstraintLayout.class);
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactLayoutClick();
      }
    });
    target.mContact = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_contact, "field 'mContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_contact_phone_layout, "field 'mContactPhoneLayout' and method 'onContactPhoneLayoutClick'");
    target.mContactPhoneLayout = Utils.castView(view, R.id.vc_create_conf_contact_phone_layout, "field 'mContactPhoneLayout'", ConstraintLayout.class);
    contactPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactPhoneLayoutClick();
      }
    });
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_contact_phone, "field 'mContactPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_address_layout, "field 'mAddressLayout' and method 'onAddressLayoutClick'");
    target.mAddressLayout = Utils.castView(view, R.id.vc_create_conf_address_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressLayoutClick();
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_address, "field 'mAddress'", TextView.class);
    // The message switch is bound without a click listener, so any toggle handling has to be
    // attached by the activity itself.
    target.mMessageSwitch = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_message_switch, "field 'mMessageSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.vc_create_conf_upload_advertise_layout, "field 'mUploadAdvertiseLayout' and method 'onUploadAdvertiseClicked'");
    target.mUploadAdvertiseLayout = Utils.castView(view, R.id.vc_create_conf_upload_advertise_layout, "field 'mUploadAdvertiseLayout'", ConstraintLayout.class);
    uploadAdvertiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadAdvertiseClicked();
      }
    });
    // A ConstraintLayout Group changes the visibility of the views it references together, so the
    // advertise preview and its delete icon can be shown or hidden as one unit.
    target.mUploadAdvertiseGroup = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_upload_advertise_group, "field 'mUploadAdvertiseGroup'", Group.class);
    target.mUploadAdvertise = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_upload_advertise, "field 'mUploadAdvertise'", ImageView.class);
    // The delete icon and the upload layout each have their own handler, so tapping the delete
    // icon calls onAdvertiseDeleteClicked and not onUploadAdvertiseClicked.
    view = Utils.findRequiredView(source, R.id.vc_create_conf_upload_advertise_del, "field 'mUploadAdvertiseDel' and method 'onAdvertiseDeleteClicked'");
    target.mUploadAdvertiseDel = Utils.castView(view, R.id.vc_create_conf_upload_advertise_del, "field 'mUploadAdvertiseDel'", ImageView.class);
    uploadAdvertiseDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdvertiseDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_create_conf_upload_attachment_btn, "field 'mUploadAttachmentBtn' and method 'onUploadAttachmentBtn'");
    target.mUploadAttachmentBtn = Utils.castView(view, R.id.vc_create_conf_upload_attachment_btn, "field 'mUploadAttachmentBtn'", ImageView.class);
    uploadAttachmentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadAttachmentBtn();
      }
    });
    // Separate recyclers are bound for image attachments and document attachments; both are bound
    // without listeners.
    target.mImageRecycler = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_image_list, "field 'mImageRecycler'", RecyclerView.class);
    target.mDocumentRecycler = Utils.findRequiredViewAsType(source, R.id.vc_create_conf_document_list, "field 'mDocumentRecycler'", RecyclerView.class);
    // The create button is a TextView, so any code that changes this field's type must also change
    // the class checked here.
    view = Utils.findRequiredView(source, R.id.vc_create_conf_create_btn, "field 'mCreateBtn' and method 'onCreateBtnClicked'");
    target.mCreateBtn = Utils.castView(view, R.id.vc_create_conf_create_btn, "field 'mCreateBtn'", TextView.class);
    createBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateConferenceActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binding no longer holds the activity even if a
    // later step fails.
    this.target = null;

    // Nulling each bound field lets the activity drop its references to the view tree.
    target.mNameLayout = null;
    target.mName = null;
    target.mTimeLayout = null;
    target.mTime = null;
    target.mAttendeeLayout = null;
    target.mAttendee = null;
    target.mContentInput = null;
    target.mHostLayout = null;
    target.mHost = null;
    target.mContactLayout = null;
    target.mContact = null;
    target.mContactPhoneLayout = null;
    target.mContactPhone = null;
    target.mAddressLayout = null;
    target.mAddress = null;
    target.mMessageSwitch = null;
    target.mUploadAdvertiseLayout = null;
    target.mUploadAdvertiseGroup = null;
    target.mUploadAdvertise = null;
    target.mUploadAdvertiseDel = null;
    target.mUploadAttachmentBtn = null;
    target.mImageRecycler = null;
    target.mDocumentRecycler = null;
    target.mCreateBtn = null;

    // Listeners are removed through the private references, because the activity fields were
    // already set to null above. Each removed listener would otherwise keep the activity reachable
    // from its view.
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    attendeeLayoutView.setOnClickListener(null);
    attendeeLayoutView = null;
    hostLayoutView.setOnClickListener(null);
    hostLayoutView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
    contactPhoneLayoutView.setOnClickListener(null);
    contactPhoneLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    uploadAdvertiseLayoutView.setOnClickListener(null);
    uploadAdvertiseLayoutView = null;
    uploadAdvertiseDelView.setOnClickListener(null);
    uploadAdvertiseDelView = null;
    uploadAttachmentBtnView.setOnClickListener(null);
    uploadAttachmentBtnView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
