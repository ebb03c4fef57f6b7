/*
 * Shows one stored message with its time, and fetches who has read it. onCreate loads the message
 * from the local database by the msg_id extra, adds its view to the wrapper and formats its time.
 * The channel id taken from that message is what onResume needs to ask the channel API for the
 * message, and the result goes to ReadersAction. onPause ends that request.
 */
package com.misator.android.page;

import rx.android.app.AppObservable;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.database.MessageDbManager;
import com.misator.android.item.Channel;
import com.misator.android.message.BaseMessage;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageReaderPage extends BasePageActivity {
    @Bind(R.id.message_wrapper) protected LinearLayout viewWrapper;
    @Bind(R.id.message_readers) protected TextView readersTextView;
    @Bind(R.id.message_time) protected TextView messageTimeView;
    /**
     * timeFormat and dateFormat are package-visible, and within this class only dateTimeFormat is
     * used. H has no leading zero, so 9:05 in the morning prints as 9:05.
     */
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d MMM yyyy, H:mm", Locale.getDefault());
    private String msgId, channelId;
    private Channel.RestAPI channelApi;
    private rx.Subscription messageRequest;

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected final void onUpdate() {
        setSupportActionBar(
                (Toolbar) findViewById(R.id.toolbar_message_reader_page));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_messagereader);
        ButterKnife.bind(this);
        onUpdate();

        channelApi = ApiClients.createEnvelopeService(Channel.RestAPI.class);
        msgId = getIntent().getStringExtra("msg_id");

        MessageDbManager msgDb = new MessageDbManager(this);
        msgDb.openForRead("getItem");
        Cursor msgCursor = msgDb.query("id=?", new String[]{ msgId });
        BaseMessage msg = null;
        // Only the first matching row is used, and the cursor is closed whether or not a row was
        // found.
        if (null != msgCursor && msgCursor.moveToNext())
            msg = msgDb.cursorToMessage(msgCursor);
        if (null != msgCursor)
            msgCursor.close();
        channelId = msg.channelId;

        msg.disableClicks();
        // Index 1 puts the message view after the wrapper's first child.
        viewWrapper.addView(msg.getView(), 1);
        // Passed to Date, which takes milliseconds since the epoch.
        long time = msg.time;
        String textTime = dateTimeFormat.format(new Date(time));
        messageTimeView.setText(textTime);
    }

    @Override protected void onPause() {
        super.onPause();
        // Unsubscribed on every pause, since onResume makes a new request each time.
        if (messageRequest != null)
            messageRequest.unsubscribe();
    }

    public String pageTag = "MessageReaderPage";

    @Override protected void onResume() {
        // pageName is set before super.onResume, so the superclass already has this page's name.
        pageName = pageTag;
        super.onResume();
        messageRequest = AppObservable.bindActivity(this,
                        channelApi.getMessage(channelId, msgId)).cache().subscribe(
                new ReadersAction(this),
                new FinishReaderPageAction(this)
        );
    }
}
