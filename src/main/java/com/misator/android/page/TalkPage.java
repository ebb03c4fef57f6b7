/*
 * Runs the talk screen for one channel. It picks the channel from the intent, the last-used
 * preference or the first joined group, then asks the REST API to join it. reloadChannel later
 * loads messages and starts the sync task and both idle timers. Two drawers, a bottom talk panel,
 * an input bar and a full-size addon fragment share one fragment back stack, and popFullFragment
 * is the one place in this class that pops it. Local broadcasts reach the page through receivers
 * registered in onResume and removed in onPause, and every touch feeds the idle timers.
 */
package com.misator.android.page;

import com.squareup.picasso.Picasso;

import com.afollestad.materialdialogs.MaterialDialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valravio.library.IntentFilterBuilder;
import com.valravio.library.fragment.TimerFragment;
import com.misator.android.AfterJoinHandler;
import com.misator.android.AppPrefs;
import com.misator.android.DimScreenHandler;
import com.misator.android.LockScreenHandler;
import com.misator.android.adapter.MessageListAdapter;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.MessageDbManager;
import com.misator.android.packet.Packet;
import com.misator.android.fragment.DrawerSyncRunnable;
import com.misator.android.fragment.LeftMenuHandler;
import com.misator.android.fragment.LeftPanelDrawerToggle;
import com.misator.android.fragment.LeftPanelFragment;
import com.misator.android.fragment.LeftPanelSyncRunnable;
import com.misator.android.fragment.LeftPanelToolbarProvider;
import com.misator.android.fragment.RightPanelCallback;
import com.misator.android.fragment.RightPanelDrawerToggle;
import com.misator.android.fragment.RightPanelFragment;
import com.misator.android.fragment.ToolbarProvider;
import com.misator.android.fragment.talkpage.InputBarFragment;
import com.misator.android.fragment.talkpage.MessageAddonFragment;
import com.misator.android.fragment.talkpage.TalkAddonFragment;
import com.misator.android.fragment.talkpage.TalkPageCallback;
import com.misator.android.fragment.talkpage.TalkPanelFragment;
import com.misator.android.item.Channel;
import com.misator.android.item.Group;
import com.misator.android.item.LeftMenu;
import com.misator.android.message.FileMessage;
import com.misator.android.message.ImageMessage;
import com.misator.android.message.LocationMessage;
import com.misator.android.message.Message;
import com.misator.android.message.MessageFactory;
import com.misator.android.message.StreamingAudioMessage;
import com.misator.android.module.onair.page.EntrancePage;
import com.misator.android.network.ApiClients;
import com.misator.android.network.VoidCallback;
import com.misator.android.view.LockScreenUnlockListener;
import com.misator.android.view.LockScreenView;
import com.misator.android.view.MemberProfileDialog;
import com.misator.android.view.MessageListView;
import com.misator.voicetalk.android.R;

import java.net.URI;
import java.util.List;

public class TalkPage extends VoiceTalkBasePage implements ToolbarProvider, RightPanelCallback,
        TalkPageCallback, LeftPanelToolbarProvider,
        LeftMenuHandler, LockScreenUnlockListener {
    /**
     * Picasso holds targets weakly, so the page keeps its own.
     */
    final ToolbarLogoTarget toolbarLogoTarget = new ToolbarLogoTarget(this);


    /**
     * Holds the open channel's id from loadChannel and onResume until onPause sets it back to an
     * empty string.
     */
    public static String currentChannelId = "";
    public static String talkPageName = "TalkPage";

    @Override
    public final String getPageName() {
        return talkPageName;
    }

    protected ChannelDbManager channelRepository;
    protected MessageListAdapter messageAdapter;

    public Channel.Permission permission;
    public Channel channel;

    protected AudioManager audioManager;

    /**
     * loadChannel clears both flags. While pageVisible is false, onResume rejoins instead of
     * reloading messages, and neither idle timer starts. joinChannel returns early while joining
     * is true.
     */
    public boolean pageVisible;
    public boolean joining;

    @Bind(R.id.toolbar_talkpage) protected Toolbar toolbar;

    protected FragmentManager fragmentManager;

    protected TalkPanelFragment talkPanel;
    protected InputBarFragment inputBar;
    protected TalkAddonFragment addonFragment;
    protected LeftPanelFragment leftPanel;
    protected RightPanelFragment rightPanel;
    @Bind(R.id.talkpage_disconnect_fragment) protected View talkpageDisconnect;
    @Bind(R.id.talkpage_message_list) protected MessageListView messageListView;
    @Bind(R.id.auto_replay_checkbox) protected CheckBox autoReplayCheckbox;
    @Bind(R.id.lock_screen_holder) FrameLayout lockScreenHolder;

    protected TimerFragment timerFragment;

    protected MessageDbManager messageSender;

    protected IntentFilter channelFilter;
    protected BroadcastReceiver channelReceiver;
    /**
     * Set by onActivityResult, which Android calls before the following onResume. That onResume
     * then skips its reload or rejoin and clears the flag.
     */
    protected boolean returningFromActivity = false;

    protected IntentFilter messageUpdateFilter = new IntentFilter("wt.MESSAGE_UPDATED");
    protected BroadcastReceiver messageUpdateReceiver = new MessageReceiveReceiver(this);

    MenuItem expandMenuItem;
    boolean expanded = false;

    AfterJoinHandler channelSyncTask;

    /**
     * Each handler thread is created at most once per page and then kept. Later calls only move
     * its lastActivity forward.
     */
    com.misator.android.LockScreenHandler screenSaverThread;
    com.misator.android.DimScreenHandler lockScreenThread;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BasePageActivity.currentPageName = talkPageName;
        returningFromActivity = true;
        // Only RESULT_OK results produce a message, and each request code maps to one message type
        // built from the returned intent.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == MessageAddonFragment.locationRequestCode) {
                addMessage(MessageFactory.createMessage(LocationMessage.class, this, channelId, data), true);
            } else if (requestCode == MessageAddonFragment.fileRequestCode) {
                addMessage(MessageFactory.createMessage(FileMessage.class, this, channelId, data), true);
            } else if (requestCode == MessageAddonFragment.imageRequestCode) {
                // The picker may return several paths. Each path becomes its own ImageMessage
                // carrying the shared caption and is saved without a refresh. A single
                // stopTransmit afterwards refreshes the list once for the whole batch. Without an
                // "all_path" extra, nothing is sent.
                String[] allPaths = data.getStringArrayExtra("all_path");
                if (allPaths != null) {
                    for (String path : allPaths) {
                        Intent dataItem = new Intent();
                        dataItem.setData(Uri.parse(path));
                        dataItem.putExtra("caption", data.getStringExtra("caption"));
                        addMessage(MessageFactory.createMessage(ImageMessage.class, this, channelId, dataItem), false);
                    }
                    stopTransmit(true);
                }
            } else if (requestCode == MessageAddonFragment.cameraRequestCode) {
                // raplace with new jpg.
                Uri uri = Uri.parse("file://" + app.getTempImageDir() + "tmp.jpg");
                // Every camera shot is written to the same tmp.jpg, so Picasso's cached copy for
                // that URI is invalidated before the image is used again.
                Picasso.with(this).invalidate(uri);

                Intent intent = new Intent();
                intent.setData(uri);
                intent.putExtra("caption", data.getStringExtra("caption"));
                addMessage(MessageFactory.createMessage(ImageMessage.class, this, channelId, intent), true);
            }
        }
    }

    @OnClick(R.id.logout_button)
    public void onClickLogout(View view) {
        // 로그아웃 버튼을 눌렀을때
        new MaterialDialog.Builder(this)
                .content(R.string.confirm_logout)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .callback(new LogoutDialogCallback(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Returns here whenever a lock screen view is attached, so the back key does nothing while
        // the lock screen is showing.
        if (lockScreenHolder != null && lockScreenHolder.getChildCount() > 0) {
            return; // 락스크린 일때, 백키 무시한다.
        }
        if(isTransmitting()) {
            toggleTransmit(); // 요청분 처리
        }else {
            // Back presses follow an order of precedence. Overlays are popped first, and only if
            // popFullFragment found nothing to pop does the press close the left drawer, else the
            // right drawer, else leave the page. In base station mode the press does nothing at
            // that last step.
            hideOverlays();
            if (!popFullFragment()) {
                if (leftPanel.isDrawerOpen()) {
                    leftPanel.closeDrawer();
                } else {
                    // Closing the right panel consumes the back press, as closing the left one
                    // does.
                    if (rightPanel.isDrawerOpen()) {
                        RightPanelFragment right = rightPanel;
                        if (right.drawerLayout != null) {
                            right.drawerLayout.closeDrawer(right.drawerPanel);
                        }
                    } else if (!app.isBaseStationMode()) {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated unless both drawers are open. expandMenuItem is assigned only here,
        // and popFullFragment relies on it.
        if (!leftPanel.isDrawerOpen() || !rightPanel.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.menu_talkpage, menu);
            expandMenuItem = menu.findItem(R.id.menu_expand);
        }
        return true;
    }

    public final void dismissOverlays() {
        // Requests one pop for a fragment in talkpage_above_fragment, then another for the full
        // fragment. With both present, two pops are requested.
        if (fragmentManager.findFragmentById(R.id.talkpage_above_fragment) != null) {
            popFullFragment();
        }
        popFullFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Acts only while pageVisible. It shows the addon fragment in talkpage_full_fragment on
        // the back stack, so back or popFullFragment closes it again.
        if (id == R.id.menu_expand && pageVisible) {
            expandMenuItem.setIcon(R.drawable.ic_action_collapse);
            Fragment fragment = fragmentManager.findFragmentByTag("full_fragment");
            if (fragment != null && fragment.isVisible()) {
                popFullFragment();
            }
            // If the addon was already the visible "full_fragment", it was just popped above and
            // is not added again. Expand therefore acts as collapse, and popFullFragment has
            // already reset the icon to expand.
            if (fragment != addonFragment) {
                fragmentManager.beginTransaction()
                        .replace(R.id.talkpage_full_fragment, addonFragment, "full_fragment")
                        .addToBackStack(null)
                        .commit();
            }
            hideContentKeyboard();
        }
        return super.onOptionsItemSelected(item);
    }

    protected final void sendMessage(Message message) {
        addMessage(message, true);
    }

    /**
     * Saves through messageSender. When scroll is true, it also refreshes the list to the bottom
     * through stopTransmit.
     */
    private void addMessage(Message message, boolean scroll) {
        messageSender.saveMessage(message);
        if (scroll)
            stopTransmit(true);
    }

    protected final void hideOverlays() {
        if (fragmentManager.findFragmentById(R.id.talkpage_above_fragment) != null) {
            popFullFragment();
        }
        popFullFragment();
    }

    /**
     * Returns true when any back stack entry existed, including the input bar's "bottom_fragment"
     * entry from showInputBar. On a pop it resets expanded and restores the expand icon.
     */
    public final boolean popFullFragment() {
        boolean popped;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            expanded = false;
            expandMenuItem.setVisible(true);
            expandMenuItem.setIcon(R.drawable.ic_action_expand);
            popped = true;
        } else {
            popped = false;
        }
        return popped;
    }

    /**
     * Wires both drawers to the same drawer_layout. Each one gets its own toggle, and one router
     * hands each drawer's events to its own toggle.
     */
    @Override
    protected final void onUpdate() {
        setSupportActionBar(toolbar);

        leftPanel = (LeftPanelFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        LeftPanelFragment left = leftPanel;
        DrawerLayout leftLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The page fills in the left panel's view, layout and toggle fields itself rather than
        // leaving that to the fragment.
        left.fragmentContainerView = left.getActivity().findViewById(R.id.navigation_drawer);
        left.drawerLayout = leftLayout;
        ActionBar actionBar = ((AppCompatActivity) left.getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        left.drawerToggle = new LeftPanelDrawerToggle(left, left.getActivity(), left.drawerLayout,
                ((LeftPanelToolbarProvider) left.getActivity()).getToolbar());
        // post defers the sync runnable until after the current UI pass, once the drawer layout is
        // attached.
        left.drawerLayout.post(new LeftPanelSyncRunnable(left));

        rightPanel = (RightPanelFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_right);
        RightPanelFragment right = rightPanel;
        DrawerLayout rightLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        right.drawerPanel = right.getActivity().findViewById(R.id.navigation_drawer_right);
        right.drawerLayout = rightLayout;
        right.drawerToggle = new RightPanelDrawerToggle(right, right.getActivity(), right.drawerLayout,
                ((ToolbarProvider) right.getActivity()).getToolbar());
        right.drawerLayout.post(new DrawerSyncRunnable(right));
        // setDrawerListener keeps a single listener, which is why one router is installed here
        // instead of either toggle.
        right.drawerLayout.setDrawerListener(new DrawerRouter(left.fragmentContainerView, left.drawerToggle, right.drawerToggle));

        // Requests for older messages from the list go to MessageTimeListener.
        messageListView.setOnLoadMoreListener(new MessageTimeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = talkPageName;

        contentResolver = getContentResolver();


        // Without a pass key, the page opens FirstPage and finishes before any layout or fragment
        // is built.
        if (app.getPassKey() == null) {
            startPage(FirstPage.class);
            finish();
            return;
        }

        setContentView(R.layout.page_talk);
        // ButterKnife.bind must run before onUpdate, which reads toolbar and messageListView.
        ButterKnife.bind(this);
        onUpdate();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        talkpageDisconnect.setOnClickListener(new ReconnectClickListener(this));

        fragmentManager = getSupportFragmentManager();
        timerFragment = (TimerFragment) fragmentManager.findFragmentById(R.id.fragment_timer);

        talkPanel = new TalkPanelFragment();
        inputBar = new InputBarFragment();
        addonFragment = new TalkAddonFragment();
        messageSender = new MessageDbManager(this);
        channelRepository = new ChannelDbManager(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The talk panel is added without a back stack entry, so it is the base that the input bar
        // returns to when popped.
        fragmentManager.beginTransaction()
                .replace(R.id.talkpage_bottom_fragment, talkPanel, "bottom_fragment")
                .commit();

        // loadChannel runs last because it needs messageSender, channelRepository and the bound
        // views.
        loadChannel(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        popFullFragment();
        loadChannel(intent);
    }

    private void loadChannel(Intent intent) {
        app.emit("v2_ch_ula", Packet.BLANK_PACKET, null);
        channelId = intent.getStringExtra("channel_id");

        // The channel is chosen in this order: the "channel_id" extra, then the "last_channel_id"
        // preference, then the first TYPE_JOIN_GROUP channel. With no channel at all, the page
        // shows a toast and finishes.
        if(channelId == null) {
            channelId = AppPrefs.getString("last_channel_id", null);
        }

        if (channelId == null) {
            List<Channel> channels = channelRepository.getChannels(Channel.TYPE_JOIN_GROUP);
            if (channels.isEmpty()) {
                Toast.makeText(this, R.string.no_channel_available, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            channelId = channels.get(0).id;
        }

        currentChannelId = channelId;

        // The disconnect view stays visible until reloadChannel hides it.
        talkpageDisconnect.setVisibility(View.VISIBLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under this channel id as its tag, with id 0.
        notificationManager.cancel(channelId, 0);

        channel = channelRepository.getChannel(channelId);
        if (channel == null) {
            // An id with no stored channel is cleared from the preference so the next launch does
            // not pick it again.
            AppPrefs.saveString("last_channel_id", null);
            finish();
            return;
        } else {
            AppPrefs.saveString("last_channel_id", channel.id);
        }

        getSupportActionBar().setTitle(channel.name);
        Picasso.with(this)
                .load(channel.getThumbnailUrl())
                .noFade()
                .placeholder(R.mipmap.ic_launcher)
                .into(toolbarLogoTarget);

        messageListView.post(new PanelRefreshRunnable(this));
        // Drops the sync task and adapter so nothing from the previous channel stays attached.
        channelSyncTask = null;
        messageAdapter = null;
        messageListView.setAdapter(null);

        // The old receiver is removed before a new filter is built, because the filter names this
        // channel. For channel "abc", it listens for "wt.GROUP_UPDATED_abc".
        localBroadcastManager.unregisterReceiver(channelReceiver);
        channelFilter = new IntentFilterBuilder()
                .addAction("wt.PAGE_HIDE_FRAGMENT")
                .addAction("wt.SHOW_MEMBER_PROFILE_DIALOG")
                .addAction("wt.STICKER_SELECT")
                .addAction("wt.SEND_TEXT")
                .addAction("wt.AUDIO_RECORDED")
                .addAction("wt.GROUP_UPDATED_" + channelId)
                .addAction("wt.SHOW_MEMBER_LIST")
                .addAction("wt.SHOW_RIGHT_PANEL")
                .addAction("wt.SOCKET_AUTHENTICATED")
                .filter;
        channelReceiver = new TalkPageReceiver(this);

        pageVisible = false;
        joining = false;
        // Only reopenChannel sets "from_talkpage". Those calls come while the page is already
        // resumed, so onResume will not register the receiver, and it is registered here instead.
        if (intent.getBooleanExtra("from_talkpage", false)) {
            localBroadcastManager.registerReceiver(channelReceiver, channelFilter);
        }
        joinChannel();
    }

    protected final void joinChannel() {
        // Prevents a second join request while one is pending.
        if (joining) {
            return;
        }
        joining = true;
        getSupportActionBar().setSubtitle(R.string.checking);
        ApiClients.createPlainService(Channel.RestAPI.class).join(channelId, new JoinChannelCallback(this));
    }

    protected final void reloadChannel() {
        // Long.MAX_VALUE as the cutoff asks for the newest messages.
        loadMessages(Long.MAX_VALUE, true);

        talkpageDisconnect.setVisibility(View.GONE);
        if (talkPanel.isVisible()) {
            talkPanel.updateLayout();
        }
        channelSyncTask = new AfterJoinHandler(this, getChannelId());
        channelSyncTask.start();

        ApiClients.createPlainService(Channel.RestAPI.class).read(channelId, new VoidCallback());

        // Both idle timers restart here because they start only once pageVisible is true.
        resetScreenSaverTimer();
        startLockTimer();
    }

    protected final void loadMessages(long untilTimestamp, boolean forwards) {
        // Fetches messages older than untilTimestamp. forwards is passed on for
        // MessageLoadCallback to use.
        ApiClients.createEnvelopeService(Channel.RestAPI.class).getMessages(channelId, untilTimestamp, new MessageLoadCallback(this, forwards));
    }

    @Override
    protected void onPause() {
        currentChannelId = "";
        localBroadcastManager.sendBroadcast(new Intent("wt.LISTEN_MONITOR_CHANNELS"));
        localBroadcastManager.unregisterReceiver(messageUpdateReceiver);
        localBroadcastManager.unregisterReceiver(channelReceiver);
        StreamingAudioMessage.autoPlayNext = false;
        // sendBroadcastSync delivers to the receivers before returning, so audio is stopped before
        // the page finishes pausing.
        localBroadcastManager.sendBroadcastSync(new Intent("wt.MESSAGEPAGE_HID"));
        localBroadcastManager.sendBroadcastSync(new Intent("wt.AUDIO_MESSAGE_STOP_ALL"));
        if (messageAdapter != null) {
            messageAdapter.hideMessages();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The page name is set before super.onResume so the base class sees this page as current.
        BasePageActivity.currentPageName = talkPageName;
        super.onResume();
        localBroadcastManager.registerReceiver(messageUpdateReceiver, messageUpdateFilter);
        localBroadcastManager.registerReceiver(channelReceiver, channelFilter);
        currentChannelId = channelId;
        StreamingAudioMessage.autoPlayNext = true;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(channelId, 0);

        // After a started activity returns, no reload happens. Otherwise, if already joined, the
        // newest messages are reloaded without scrolling; if not, the channel is joined again.
        if (!returningFromActivity) {
            if (pageVisible) {
                loadMessages(Long.MAX_VALUE, false);
            } else {
                joinChannel();
            }
        }

        returningFromActivity = false;
        // While joined, each resume emits the event again, starts a fresh AfterJoinHandler and
        // marks the channel read.
        if (pageVisible) {
            app.emit("v2_ch_ula", Packet.BLANK_PACKET, null);
            new AfterJoinHandler(this, getChannelId()).start();
            ApiClients.createPlainService(Channel.RestAPI.class).read(channelId, new VoidCallback());
        }

        resetScreenSaverTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The group list request (page 1) is made after the page is destroyed. Its result goes to
        // GroupListSyncCallback.
        ApiClients.createPlainService(Group.RestAPI.class).getWttGroups(1, new GroupListSyncCallback(this));
    }

    @Override
    protected final void onBluetoothStart() {
        timerFragment.show();
    }

    @Override
    protected final void onBluetoothStop() {
        timerFragment.hide();
    }

    protected final void showMemberProfile(String userId, boolean fromGroupPage) {
        popFullFragment();
        // 회원 프로파일을 보여주면서 키보드를 숨김
        hideContentKeyboard();
        MemberProfileDialog.show(this, userId, fromGroupPage).show();

    }

    protected final void stopTransmit(boolean scrollToBottom) {
        // Messages are hidden first, then RefreshMessagesTask rebuilds the list in the background
        // and scrolls to the bottom when asked.
        if (messageAdapter != null) {
            messageAdapter.hideMessages();
        }
        runInBackground(new RefreshMessagesTask(this, scrollToBottom));
    }

    public final void showInputBar() {
        // The input bar replaces the talk panel on the back stack, so back or popFullFragment
        // brings the talk panel back.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.bottom_up, R.anim.bottom_down, R.anim.bottom_up, R.anim.bottom_down)
                .replace(R.id.talkpage_bottom_fragment, inputBar)
                .addToBackStack("bottom_fragment")
                .commit();
    }

    private void reopenChannel(Intent intent) {
        intent.putExtra("from_talkpage", true);
        loadChannel(intent);
    }

    @Override
    public final void selectItem(int itemId) {
        if(leftPanel != null) {
            leftPanel.closeDrawer();
            // The chat item only closes the drawer, and the phone book item opens PhoneBookPage.
            // Every other item shows a dialog.
            if (itemId != R.id.panel_left_chat_talk) {
                if (itemId == R.id.panel_left_phone_book) {
                    Intent panelLeftPhoneBookIntent = new Intent(this, PhoneBookPage.class);
                    startActivity(panelLeftPhoneBookIntent);
                } else {
                    new MaterialDialog.Builder(this)
                            .content(R.string.optional_feature)
                            .positiveText(android.R.string.ok)
                            .show();
                }
            }
        }
    }

    @Override
    public final void addItem(LeftMenu menu) {
        if(leftPanel != null) {
            leftPanel.closeDrawer();
            final String WT_MODULE ="wtmodule";

            URI uri = URI.create(menu.link);
            if(uri.getScheme().equals(WT_MODULE)) { // Left menu module
                final String title = menu.title;
                final String host = uri.getHost();
                Class<?> cls = null;
                if(host.equals("onair")) {
                    cls = EntrancePage.class;
                }

                if(cls != null) {
                    String miId = uri.getPath().replace("/","");
                    Intent intent = new Intent(this, cls);
                    intent.putExtra("title",title);
                    intent.putExtra("mi_id", miId);
                    startActivity(intent);
                }
            } else { // web page
                Intent intent = new Intent(this, WebViewPage.class);
                intent.putExtra("link_url",menu.link);
                intent.putExtra("link_title",menu.title);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void switchChannel(Intent intent) {
        // Unlike onChannelSelected, a switch first closes the full-size fragment.
        popFullFragment();
        reopenChannel(intent);
    }

    @Override
    public final void onChannelSelected(Intent intent) {
        reopenChannel(intent);
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The right drawer opened: the keyboard and the left drawer make way.
     */
    public final void onRightPanelOpened() {
        hideContentKeyboard();
        leftPanel.closeDrawer();
    }

    /**
     * The left drawer opened: the full-screen fragment and the right drawer make way.
     */
    public final void closeFullLeft() {
        popFullFragment();
        if (rightPanel.isDrawerOpen()) {
            rightPanel.drawerLayout.closeDrawer(rightPanel.drawerPanel);
        }
    }


    //    ///Lock Screen///////////////////////
    public final void resetScreenSaverTimer() {
        // Does nothing when there is no holder, while the page is not joined, or while the lock
        // screen is showing. The "on_screen_saver" preference defaults to true.
        if (lockScreenHolder == null || !pageVisible || lockScreenHolder.getChildCount() > 0) {
            return;
        }
        if (AppPrefs.getBoolean("on_screen_saver", true)) {
            if (screenSaverThread == null) {
                screenSaverThread = new LockScreenHandler();
                screenSaverThread.listener = new PageLoadListener(this);
                screenSaverThread.setPriority(Thread.MIN_PRIORITY);
                screenSaverThread.start();
            }
            screenSaverThread.lastActivity = System.currentTimeMillis();
        }
    }

    private void startLockTimer() {
        if(lockScreenHolder == null || !pageVisible) {
            return;
        }

        // 스크린 세이버가 켜져있으면, 락스크린 타이머 작동.
        if(AppPrefs.getBoolean("on_screen_saver",true)) {
            // Unlike resetScreenSaverTimer, this still refreshes while a lock screen is shown.
            if( lockScreenThread == null) {
                lockScreenThread =  new DimScreenHandler();
                lockScreenThread.listener = new ScreenWakeListener(this);
                lockScreenThread.setPriority(Thread.MIN_PRIORITY);
                lockScreenThread.start();            }
            lockScreenThread.lastActivity = System.currentTimeMillis();
        }
    }

    @Override
    public final void onUnlocked() {
        // Returns if a lock screen is already attached. Otherwise it restarts the lock timer and
        // attaches a fresh lock screen showing the channel name, which reports to UnlockListener
        // when it finishes.
        if (lockScreenHolder == null || lockScreenHolder.getChildCount() > 0) {
            return;
        }

        startLockTimer();

        // show lockscreen
        LockScreenView lockScreen = (LockScreenView) getLayoutInflater().inflate(R.layout.page_talk_lockscreen, null);
        TextView channelName = (TextView) lockScreen.findViewById(R.id.lock_screen_channel_name);
        channelName.setText(channel.name);
        lockScreen.setOnFinishListener(new UnlockListener(this));
        lockScreenHolder.removeAllViews();
        lockScreenHolder.addView(lockScreen);
    }

    private int savedBrightness;
    private ContentResolver contentResolver;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The system brightness setting ranges from 0 to 255, while the window wants a 0 to 1
            // fraction. For example, 128 becomes about 0.50. If the setting cannot be read, the
            // last value read is applied again.
            savedBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch(Settings.SettingNotFoundException e){

            e.printStackTrace();
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness =   savedBrightness / 255f;
        getWindow().setAttributes(lp);

        // Every touch counts as activity for both idle timers before normal dispatch goes on.
        resetScreenSaverTimer();

        startLockTimer();
        return super.dispatchTouchEvent(ev);
    }
}
