/*
 * Wires TalkPanelFragment's layout. bind finds each required view by id and throws with the quoted
 * field or method description if one is missing. It stores eight views in the fragment's fields,
 * casting where the field type is narrower than View, and attaches seven debouncing click
 * listeners, one per button. unbind nulls the same eight fields and leaves the listeners on the
 * views.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class TalkPanelFragment$$ViewBinder<T extends TalkPanelFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talkpanel_ptt, "field 'pttButton'");
    target.pttButton = finder.castView(view, R.id.talkpanel_ptt, "field 'pttButton'");
    view = finder.findRequiredView(source, R.id.channel_wrapper, "field 'channelWrapper'");
    // Fields declared as plain View take the found view directly, with no cast.
    target.channelWrapper = view;
    view = finder.findRequiredView(source, R.id.channel_list_panel, "field 'channelPanel'");
    target.channelPanel = finder.castView(view, R.id.channel_list_panel, "field 'channelPanel'");
    view = finder.findRequiredView(source, R.id.ptt_normal_img, "field 'imagePttButtonNormal'");
    target.imagePttButtonNormal = finder.castView(view, R.id.ptt_normal_img, "field 'imagePttButtonNormal'");
    view = finder.findRequiredView(source, R.id.ptt_press_img, "field 'imagePttButtonPress'");
    target.imagePttButtonPress = finder.castView(view, R.id.ptt_press_img, "field 'imagePttButtonPress'");
    view = finder.findRequiredView(source, R.id.private_panel, "field 'privatePanel'");
    target.privatePanel = view;
    // The free secure call view is both stored and given a listener, so its description names both
    // a field and a method.
    view = finder.findRequiredView(source, R.id.panel_free_secure_call, "field 'freeCallButton' and method 'onClickFreeSecureCall'");
    target.freeCallButton = view;
    view.setOnClickListener(new FreeSecureCallClickListener(this, target));
    view = finder.findRequiredView(source, R.id.read_only_wrapper, "field 'readOnlyWrapper'");
    target.readOnlyWrapper = view;
    // The remaining views are not stored; each gets its own listener class, and the description
    // names the fragment method it is wired to.
    view = finder.findRequiredView(source, R.id.panel_talk_chat, "method 'onClickChatButton'");
    view.setOnClickListener(new ChatButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.panel_talk_volume_up, "method 'onClickVolumeUp'");
    view.setOnClickListener(new VolumeUpClickListener(this, target));
    view = finder.findRequiredView(source, R.id.panel_talk_volume_down, "method 'onClickVolumeDown'");
    view.setOnClickListener(new VolumeDownClickListener(this, target));
    view = finder.findRequiredView(source, R.id.panel_talk_camera, "method 'onCameraButtonClick'");
    view.setOnClickListener(new CameraButtonClickListener(this, target));
    // The previous and forward listeners call onChannelPanelLeftClick and
    // onChannelPanelRightClick, which scroll the channel strip by one item.
    view = finder.findRequiredView(source, R.id.channel_previous, "method 'onChannelPanelLeftClick'");
    view.setOnClickListener(new ChannelLeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.channel_forward, "method 'onChannelPanelRightClick'");
    view.setOnClickListener(new ChannelRightClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.pttButton = null;
    target.channelWrapper = null;
    target.channelPanel = null;
    target.imagePttButtonNormal = null;
    target.imagePttButtonPress = null;
    target.privatePanel = null;
    target.freeCallButton = null;
    target.readOnlyWrapper = null;
  }
}
