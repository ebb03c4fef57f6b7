/*
 * Wires TalkAddonFragment's layout. bind looks up eight required views by id, stores the no-record
 * button in its field and gives each view its own debouncing click listener. unbind clears only
 * that field.
 */
package com.misator.android.fragment.talkpage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.misator.voicetalk.android.R;

public class TalkAddonFragment$$ViewBinder<T extends TalkAddonFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source. The description text names the
    // field and method tied to the view and appears in that error.
    view = finder.findRequiredView(source, R.id.talk_addon_no_record, "field 'buttonNoRecord' and method 'onClick'");
    target.buttonNoRecord = finder.castView(view, R.id.talk_addon_no_record, "field 'buttonNoRecord'");
    view.setOnClickListener(new TalkAddonNoRecordClickListener(this, target));
    // The fragment's root layout id is wired too, matching the id list on TalkAddonFragment's
    // @OnClick.
    view = finder.findRequiredView(source, R.id.fragment_talkpage_addon, "method 'onClick'");
    view.setOnClickListener(new TalkAddonBackgroundClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_profile, "method 'onClick'");
    view.setOnClickListener(new TalkAddonProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_memberlist, "method 'onClick'");
    view.setOnClickListener(new TalkAddonMemberListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_allfiles, "method 'onClick'");
    view.setOnClickListener(new TalkAddonAllFilesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_allpic, "method 'onClick'");
    view.setOnClickListener(new TalkAddonAllPicturesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_member_location, "method 'onClick'");
    view.setOnClickListener(new TalkAddonMemberLocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.talk_addon_lock_screen, "method 'onClick'");
    view.setOnClickListener(new TalkAddonLockScreenClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field reference is dropped.
    target.buttonNoRecord = null;
  }
}
