/*
 * Shows a member's profile in a dialog that begins with a loading title and fills itself in once
 * the profile arrives. show builds the dialog and binds its views but does not display it. When
 * the caller shows it, onShow requests the profile. MemberLoadCallback stores the member and calls
 * bindMemberInfo, while MemberDismissCallback closes the dialog on error. Closing the dialog
 * unsubscribes from the request. The button handlers read member, so they rely on the load having
 * finished.
 */
package com.misator.android.view;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.android.app.AppObservable;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrario.calling.Calling;
import com.squareup.picasso.Picasso;
import com.misator.android.MyProfile;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.image.ImageShapes;
import com.misator.android.item.Member;
import com.misator.android.network.ApiClients;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

/**
 * 멤버 정보를 보여주는 다이얼로그.
 */
public class MemberProfileDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    //region -- Dialog --

    protected Activity activity;
    protected String memberId;

    /**
     * When false, the chat button is hidden once the profile loads.
     */
    protected boolean canChat;
    protected MaterialDialog dialog;
    @Bind(R.id.member_thumbnail)
    protected ImageView thumbnailView;
    @Bind(R.id.member_position)
    protected TextView position;
    @Bind(R.id.member_button_wrapper)
    protected View buttonWrapper;
    @Bind(R.id.member_chat_btn)
    protected TextView chatButton;
    @Bind(R.id.member_call_btn)
    protected TextView callButton;
    @Bind(R.id.member_free_call_btn)
    protected TextView freeCallButton;
    /**
     * Holds the profile request so that onDismiss can stop its delivery.
     */
    protected rx.Subscription profileSubscription;

    /**
     * The returned dialog is built but not yet showing, and its onShow callback is what starts
     * loading the profile.
     */
    public static MaterialDialog show(Activity activity, String memberId, boolean canChat) {
        MemberProfileDialog dialog = new MemberProfileDialog();
        // The view is inflated without a parent because the dialog library attaches it as the
        // custom view.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_profile_member, null);

        dialog.activity      = activity;
        dialog.memberId      = memberId;
        dialog.canChat       = canChat;
        dialog.dialog        = new MaterialDialog.Builder(activity)
                                   .customView(view, false)
                                   .showListener((DialogInterface.OnShowListener) dialog)
                                   .dismissListener((DialogInterface.OnDismissListener) dialog)
                                   .title(R.string.loading)
                                   .build();

        // Binding needs the inflated view, so it runs after inflation and before the dialog is
        // returned.
        ButterKnife.bind(dialog, view);

        return dialog.dialog;
    }

    //endregion

    @Override
    public void onShow(DialogInterface dialog) {
        // Loading starts on show rather than in show, so a dialog that is never displayed issues
        // no request.
        Member.RestAPI service = ApiClients.createPlainService(Member.RestAPI.class);
        rx.Observable<Member> source = service.getProfile(memberId);

        // AppObservable.bindActivity ties delivery to the activity. cache() lets later subscribers
        // reuse the result instead of repeating the request.
        this.profileSubscription = AppObservable.bindActivity(activity, source).cache()
                .subscribe(new MemberLoadCallback(this), new MemberDismissCallback(this));
    }

    /**
     * This stays null until MemberLoadCallback sets it.
     */
    Member member;

    /** Update views using information been fetched. */
    protected final void bindMemberInfo() {
        // The member's name replaces the loading title.
        dialog.setTitle(member.name);

        // The thumbnail is requested with size 100 and cropped into a bordered circle, and the
        // placeholder shows until the image arrives.
        Picasso.with(activity)
               .load(member.getThumbnailUrl(100))
               .transform(ImageShapes.circleBorder())
               .placeholder(R.drawable.placeholder_user)
               .into(thumbnailView, null);
        position.setText(member.position);

        // 이하 버튼 관련 설정
        if (memberId.equals(MyProfile.getMeId())) {
            // Viewing your own profile hides every button, not only the chat button.
            buttonWrapper.setVisibility(View.GONE);
        }
        if (canChat == false) {
            chatButton.setVisibility(View.GONE);
        }
        // An empty number shows a placeholder label instead. telNo is assumed to be non-null here.
        if (member.telNo.isEmpty()) {
            callButton.setText(R.string.call_not_number);
        } else {
            callButton.setText(member.telNo);
        }

        // 다이얼로그의 로딩 뷰를 감추고 멤버 컨테이너를 보이게 함
        View loadingView = dialog.getCustomView().findViewById(R.id.progressBar1);
        // The progress bar is hidden and the member container is shown only after every field
        // above has been filled.
        loadingView.setVisibility(View.GONE);
        View contentView = dialog.getCustomView().findViewById(R.id.member_container);
        contentView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.member_free_call_btn) protected
    void onFreecallClick() {
        // Uses the loaded member, so this needs the profile to have arrived.
        Calling.callFromItem(member);
    }

    @OnClick(R.id.member_call_btn)
    public void onCallButtonClick() {
        // An empty number makes the call button do nothing.
        if (member.telNo.isEmpty() == false) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                // If no app can handle it, the exception is caught and the tap is ignored.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.telNo));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @OnClick(R.id.member_chat_btn) protected
    void onChatButtonClick() {
        // The channel is saved before the reload broadcast, so receivers of "wt.RELOAD_CHANNEL"
        // can find the new channel.
        ChannelDbManager channelDbManager = new ChannelDbManager(activity);
        channelDbManager.saveMemberChannel(member);

        // 리로드 보내서 새 채널 불러오도록 함
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("wt.RELOAD_CHANNEL"));

        // The talk screen opens on the member's channel, and then the profile dialog closes.
        Intent intent = new Intent(activity, TalkPage.class);
        intent.putExtra("channel_id", member.getChannelId());
        activity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops any profile result that is still pending from reaching a closed dialog.
        profileSubscription.unsubscribe();
    }
}
