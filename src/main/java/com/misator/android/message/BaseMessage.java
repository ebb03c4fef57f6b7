/*
 * Builds the chat-row view for one message and runs its send lifecycle. getView parses the extra
 * JSON, then inflates the right layout when isMyMessage() is true and the left one otherwise. The
 * right layout registers a local broadcast receiver for this message id and channel, marks stale
 * sends as failed and starts sending new messages. Sending runs on a background thread tracked by
 * id in a static map. Status and data changes are written to MessageDbManager and broadcast, so
 * every view of the same id refreshes. pack prepares a fresh outgoing message, and subclasses
 * supply its type, text form and copyability.
 */
package com.misator.android.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.valravio.library.fragment.ListDialogFragment;
import com.valravio.library.listener.BaseDialogListener;
import com.valravio.library.util.AppUtil;
import com.misator.android.AppPrefs;
import com.misator.android.database.MessageDbManager;
import com.misator.android.image.ImageShapes;
import com.misator.android.item.Channel;
import com.misator.android.item.Location;
import com.misator.android.item.LocationItem;
import com.misator.android.item.Member;
import com.misator.android.network.ApiClients;
import com.misator.android.network.VoidCallback;
import com.misator.android.page.LocationViewerPage;
import com.misator.android.page.MessageReaderPage;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class BaseMessage extends Message {

	protected static String LOG_TAG = BaseMessage.class.getSimpleName();
	protected static Gson mGson;
	static {
		final GsonBuilder builder = new GsonBuilder();
		// With this policy, Java field names such as noRecord map to JSON keys such as no_record
		// in both directions.
		builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		mGson = builder.create();
	}

	/**
	 * Maps a message id to its running send thread. A non-null entry means a send is in flight;
	 * sendMessage and getRightMessageView both check this. Keys are held weakly, so an entry can
	 * also vanish once no other reference to the id string remains.
	 */
	protected static WeakHashMap<String, Thread> messageThreads = new WeakHashMap<String, Thread>();

	protected MessageDbManager dbManager;
	protected boolean enableClicks = true;
	private Transformation circleTransformation = ImageShapes.roundedCorners();

	protected BaseMessage() {
	}

	public BaseMessage(FragmentActivity activity) {
		super(activity);
		broadcastManager = LocalBroadcastManager.getInstance(app);
		dbManager = new MessageDbManager(activity);
	}

	public void disableClicks() {
		this.enableClicks = false;
	}

	@Override
	public View getView() {
		// parse the extra data
		parseData();
		
		if ( isMyMessage() )
			return getRightMessageView();
		else
			return getLeftMessageView();
	}

	abstract protected String getMessageType();
	
	protected MessageSend createMessageSend() {
		return MessageSend.fromMessage(this);
	}

	/**
	 * Returns at once if a send for this id is already running. Otherwise it persists and
	 * broadcasts STATUS_SENDING before the thread starts, so callers see the new status
	 * synchronously.
	 */
	public void sendMessage() {
		if ( messageThreads.get(id) != null )
			return;

		updateStatus(STATUS_SENDING);

		Thread newThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Channel.RestAPI service = ApiClients.createMultipartService(Channel.RestAPI.class);
				
				try {
					MessageSend send = createMessageSend();
					// The post is synchronous on this worker thread, so afterSendMessageSuccess
					// and its database writes and broadcasts also run off the main thread. Any
					// exception, including one thrown after the post, lands in the catch below.
					afterSendMessageSuccess(service.postMessage(channelId, send));

				} catch ( Exception e ) {
					e.printStackTrace();
					updateStatus(STATUS_FAIL);
					
					Intent sendFailed = new Intent("wt.INTER_MESSAGE_SEND_FAILED_" + id);
					broadcastManager.sendBroadcast(sendFailed);
				}
				
				// Reached after success or failure, which frees the id so a later resend is
				// allowed.
				messageThreads.remove(id);
			}
		}, "sending " + id);
		// The entry is added before start, so even a very short send removes it afterwards.
		messageThreads.put(id, newThread);
		newThread.start();
	}
	
	/**
	 * The order is status SENT first, then the new time and data (which broadcasts UPDATE_DATA),
	 * then SEND_SUCCESS for listeners of this id.
	 */
	protected void afterSendMessageSuccess(MessageSend.MessageSendResult result) {
		updateStatus(STATUS_SENT);
		updateData(result);
		
		Intent sendSuccess = new Intent("wt.INTER_MESSAGE_SEND_SUCCESS_" + id);
		broadcastManager.sendBroadcast(sendSuccess);
	}
	
	@SuppressLint("NewApi")
	protected void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		// Below API 11 only the old text-only clipboard call exists; newer versions store a
		// ClipData labelled with the sender name.
		if (Build.VERSION.SDK_INT < 11)
			clipboard.setText(text);
		else
			clipboard.setPrimaryClip(ClipData.newPlainText(memberName, text));

		Toast.makeText(page, AppUtil.getString(R.string.message_copied), Toast.LENGTH_SHORT).show();
	}
	
	abstract protected boolean isCopyable();

	protected View getLeftMessageView() {

		v = LayoutInflater.from(page).inflate(R.layout.item_message_left, null, false);

		// pretty common from here
		stubView = (ViewStub) v.findViewById(R.id.stub_data);
		timeView = (TextView) v.findViewById(R.id.message_time);
		timeView.setText(getTimeText());
		

		// location pin
		setupPinView();


		ImageView memberThumbnail = (ImageView) v.findViewById(R.id.message_thumbnail);
		TextView memberNameText = (TextView) v.findViewById(R.id.message_sender);

		// A fresh transformation is created for each inflated row.
		circleTransformation = ImageShapes.roundedCorners();
		Picasso.with(page)
		.load(Member.getThumbnailUrl(memberId, R.dimen.item_message_member_thumbnail))
		.transform(circleTransformation)
		.placeholder(R.drawable.placeholder_user)
		.into(memberThumbnail, null);
		memberNameText.setText(memberName);


		if ( enableClicks ) {
			memberThumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent showProfile = new Intent("wt.SHOW_MEMBER_PROFILE_DIALOG");
					showProfile.putExtra("member_id", memberId);

					// Channel ids containing "t_m" open the profile with show_chat false; every
					// other channel passes true.
					if ( !channelId.contains("t_m") ) {
						showProfile.putExtra("show_chat", true);
					} else {
						showProfile.putExtra("show_chat", false);
					}

					broadcastManager.sendBroadcast(showProfile);
				}
			});
		}

		return v;
	}

	/**
	 * Builds one to three labels: "who read" always, "copy" only when isCopyable(), "delete" only
	 * for own messages. onLongPress later matches the chosen label text, not its position.
	 */
	protected String[] getLongPressItems() {
		List<String> items = new ArrayList<String>();
		
		items.add(AppUtil.getString(R.string.who_read_this_message));
		if ( isCopyable() ) {
			items.add(AppUtil.getString(R.string.copy));
		}
		
		if ( isMyMessage() ) {
			items.add(AppUtil.getString(R.string.delete));
		}

		String[] itemArray = new String[items.size()];
		items.toArray(itemArray);
		return itemArray;
	}

	/**
	 * Zero or negative counts give an empty string. Member channels show the plain read label;
	 * others format the count into read_d, so readCount 3 yields that string with 3 in it.
	 */
	protected String getReadCountText() {
		if ( readCount <= 0 )
			return "";

		if (Channel.isMemberChannel(channelId))
			return AppUtil.getString(R.string.read);
		else {
			return String.format(Locale.getDefault(), AppUtil.getString(R.string.read_d), readCount);
		}
	}

	ImageView pinView;

	/**
	 * Needs v inflated and extraData parsed first. The pin shows only when the message is SENT or
	 * RECEIVED and carries a location. The click reads extraData.location at tap time.
	 */
	protected void setupPinView() {
		pinView = (ImageView) v.findViewById(R.id.message_location);
		if ( !isFinished() || extraData.location == null ) {
			pinView.setVisibility(View.GONE);
			return;
		}

		pinView.setVisibility(View.VISIBLE);
		pinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Open location viewer page.
				Intent lvp = new Intent( page, LocationViewerPage.class );
				lvp.putExtra("lat", extraData.location.lat );
				lvp.putExtra("lng", extraData.location.lng );
				page.startActivity( lvp );
			}
		});
	}

	/**
	 * Finds its views, then registers the receiver before any status change below. The status
	 * broadcasts sent by updateStatus and sendMessage therefore also reach this view.
	 */
	protected View getRightMessageView() {
		v = LayoutInflater.from(page).inflate(R.layout.item_message_right, null, false);

		// pretty common from here
		stubView = (ViewStub) v.findViewById(R.id.stub_data);
		timeView = (TextView) v.findViewById(R.id.message_time);
		timeView.setText(getTimeText());

		// location pin
		setupPinView();


		exclamationButton = (ImageView) v.findViewById(R.id.message_exclamation_btn);
		readCountView = (TextView) v.findViewById(R.id.message_read_count);

		// register broadcast receivers
		setupBroadcastReceiver();

		// if the message isn't actually being sent.. then this message doesn't actually exists yet
		if ( status == STATUS_SENDING && messageThreads.get(id) == null ) {
			// Marking it failed here makes setupExclamationButton, just below, show the retry
			// button instead of a stuck "sending" label.
			updateStatus(STATUS_FAIL);
		}

		setupExclamationButton();

		// if status is finished and there's read count.. show it
		if ( readCount > 0 && isFinished() ) {
			onReadCountUpdate();
		}

		// send the message if it is supposed to be new
		if ( status == STATUS_NEW ) {
			// Messages created by pack() start as STATUS_NEW, so they are sent the first time
			// their row is built.
			sendMessage();
		}

		return v;
	}

	protected boolean isFinished() {
		return (STATUS_SENT == status ||
				STATUS_RECEIVED == status);
	}

	/**
	 * SENDING and FAIL show their labels, and finished messages show the clock time. Any other
	 * status, such as NEW, gives an empty string. For example, a time of 9:07 renders as "9:07"
	 * because H is not zero-padded.
	 */
	protected String getTimeText() {
		String time = "";
		if ( STATUS_SENDING == status  ) {
			time = AppUtil.getString(R.string.sending);
		} else if ( STATUS_FAIL == status ) {
			time = AppUtil.getString(R.string.sending_failed);
		} else if ( isFinished() ) {
			Date messageTime = new Date(this.time);
			time = timeFormat.format(messageTime);
		}

		return time;
	}

	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());

	/**
	 * mode is one of the labels from getLongPressItems. Delete assumes the hosting page is a
	 * TalkPage and checks its delete permission. A confirmed delete only calls the server API with
	 * a VoidCallback.
	 */
	protected void onLongPress(String mode) {
		if ( mode.equals(AppUtil.getString(R.string.who_read_this_message)) ) {
			openReader();
		} else if ( mode.equals(AppUtil.getString(R.string.copy)) ) {
			copyToClipboard(asText());
		}else if ( mode.equals(AppUtil.getString(R.string.delete)) ) {
			TalkPage page = (TalkPage) this.page;
			if ( !page.permission.delete ) {
				new MaterialDialog.Builder(page)
				.content(R.string.you_have_no_permission_to_do_this)
				.positiveText(android.R.string.ok)
				.show();
			} else {
				new MaterialDialog.Builder(page)
				.content(R.string.confirm_delete_message)
				.positiveText(android.R.string.yes)
				.negativeText(android.R.string.no)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);

						Channel.RestAPI api = ApiClients.createPlainService(Channel.RestAPI.class);
						api.deleteMessage(channelId, id, new VoidCallback());
					}
				})
				.show();
			}
		}
	}

	protected void openReader() {
		Intent reader = new Intent(page, MessageReaderPage.class);
		reader.putExtra("msg_id", id);
		page.startActivity(reader);
	}

	protected void onReadCountUpdate() {
		readCountView.setVisibility(View.VISIBLE);
		readCountView.setText(getReadCountText());
	}

	protected void onSendSuccess() {
	}
	
	protected void onSendFailed() {
	}
	
	protected void onDataUpdate() {
	}

	/**
	 * The status comes from the broadcast extra, defaulting to STATUS_SENT, and is not written to
	 * the database again. The sender has already stored it. The time label, pin and retry button
	 * are then refreshed to match.
	 */
	protected void onStatusUpdate(Intent intent) {
		// load the new data
		status = intent.getIntExtra("status", STATUS_SENT);

		timeView.setText(getTimeText());
		setupPinView();
		setupExclamationButton();
	}
	
	
	protected LocalBroadcastManager broadcastManager;
	protected BroadcastReceiver broadcastReceiver;
	protected IntentFilter intentFilter;
	
	/**
	 * Runs when wt.MESSAGEPAGE_HID arrives and stops this row receiving any further broadcasts.
	 */
	public void onViewHide(Intent intent)
	{
		this.broadcastManager.unregisterReceiver(broadcastReceiver);
	}

	/**
	 * A null rawExtraData gives an empty ExtraData. A parse failure is only printed and leaves
	 * extraData as it was.
	 */
	protected void parseData() {
		if ( rawExtraData == null ) {
			// make blank
			extraData = new ExtraData();
		} else {
			try {
				extraData = mGson.fromJson(rawExtraData,
						Message.ExtraData.class);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Per-message actions are added only while the message is not yet SENT or RECEIVED. The
	 * channel read-count and page-hidden actions are always added. onReceive dispatches by action
	 * prefix.
	 */
	protected void setupBroadcastReceiver() {
		intentFilter = new IntentFilter();
		
		if ( !isFinished() ) {
			// add intents to receive when the message is updated
			intentFilter.addAction("wt.INTER_MESSAGE_UPDATE_DATA_" + id);
			intentFilter.addAction("wt.INTER_MESSAGE_UPDATE_STATUS_" + id);
			intentFilter.addAction("wt.INTER_MESSAGE_SEND_SUCCESS_" + id);
			intentFilter.addAction("wt.INTER_MESSAGE_SEND_FAILED_" + id);
		}
		
		intentFilter.addAction("wt.INTER_MESSAGE_UPDATE_READ_COUNT_CHANNEL_" + channelId);
		
		intentFilter.addAction("wt.MESSAGEPAGE_HID");
		
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ( action.startsWith("wt.INTER_MESSAGE_UPDATE_STATUS_") ) {
					onStatusUpdate(intent);
				} else if (action.startsWith("wt.INTER_MESSAGE_UPDATE_READ_COUNT_CHANNEL_")) {
					updateReadCount();
				} else if (action.startsWith("wt.MESSAGEPAGE_HID")) {
					onViewHide(intent);
				}	
				else if ( action.startsWith("wt.INTER_MESSAGE_UPDATE_DATA_") ) {
					MessageSend.MessageSendResult result = (MessageSend.MessageSendResult) intent.getSerializableExtra("result");
					// release is false so this view applies the data without rebroadcasting
					// UPDATE_DATA. Otherwise each receiving view would resend it to all the others
					// endlessly.
					updateData(result, false);

					onDataUpdate();
				} else if ( action.startsWith("wt.INTER_MESSAGE_SEND_SUCCESS_") ) {
					onSendSuccess();
				} else if ( action.startsWith("wt.INTER_MESSAGE_SEND_FAILED_") ) {
					onSendFailed();
				}
			}
		};
		
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	protected void updateData(MessageSend.MessageSendResult result) {
		updateData(result, true);
	}
	
	/**
	 * Stores the server time and data in the fields and the database, then re-parses the extra
	 * data. With release true, it also shares the result with other views of the same id.
	 */
	protected void updateData(MessageSend.MessageSendResult result, boolean release) {
		time = result.time;
		dbManager.updateMessageTime(id, time);
		
		this.rawData = result.data;
		dbManager.updateMessageData(id, rawData.toString());
		parseData();

		if (release) {
			// let other views of this message know about the new data
			Intent updateData = new Intent("wt.INTER_MESSAGE_UPDATE_DATA_" + id);
			updateData.putExtra("result", result);
			broadcastManager.sendBroadcast(updateData);
		}
	}

	/**
	 * Reloads the count from the database rather than from the broadcast, which carries only the
	 * channel in its action.
	 */
	protected void updateReadCount() {
		readCount = dbManager.getMessageReadCount(id);
		onReadCountUpdate();
	}
	
	/**
	 * The field is set first, then the database, then a broadcast carrying the status. Every
	 * registered view of this id, including this one, then runs onStatusUpdate.
	 */
	protected void updateStatus(int status) {
		this.status = status;
		dbManager.updateMessageStatus(id, status);
		
		Intent onLoaded = new Intent("wt.INTER_MESSAGE_UPDATE_STATUS_" + id);
		onLoaded.putExtra("status", status);
		broadcastManager.sendBroadcast(onLoaded);
	}

	ImageView exclamationButton;

	/**
	 * The button appears only for STATUS_FAIL. Its dialog maps index 0 to resend, 1 to delete and
	 * 2 to cancel. Resend calls sendMessage, which sets SENDING synchronously, so the following
	 * setupExclamationButton hides the button. Delete removes the row only from the local database
	 * and broadcasts wt.MESSAGE_UPDATED so the list reloads.
	 */
	protected void setupExclamationButton() {
		if ( status != Message.STATUS_FAIL ) {
			exclamationButton.setVisibility(View.GONE);
		} else {
			exclamationButton.setVisibility(View.VISIBLE);
			exclamationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ListDialogFragment dialog = new ListDialogFragment();

					Bundle args = new Bundle();

					args.putString("title", AppUtil.getString(R.string.select_one));
					args.putStringArray("items", new String[] {
							AppUtil.getString(R.string.resend),
							AppUtil.getString(R.string.delete),
							AppUtil.getString(R.string.cancel),
					});

					args.putSerializable("listener", new BaseDialogListener() {
						private static final long serialVersionUID = 1L;

						@Override
						public void onClick(DialogInterface dialog, int selected) {
							switch (selected) {
							case 0:
								// resend the message
								sendMessage();
								setupExclamationButton();
								break;

							case 1:
								// delete the message
								dbManager.deleteMessage(id);

								// update the message list
								Intent updateMessage = new Intent("wt.MESSAGE_UPDATED");
								broadcastManager.sendBroadcast(updateMessage);
								break;

							case 2:
								break;

							default:
								break;
							}
						}
					});

					dialog.setArguments(args);
					dialog.show(page.getSupportFragmentManager(), "list_dialog");
				}
			});
		}
	}

	TextView timeView;
	TextView readCountView;
	protected View v;
	ViewStub stubView;
	
	/**
	 * Does nothing when clicks are disabled. Messages not yet SENT or RECEIVED open no menu. The
	 * listener returns false, leaving the long click unconsumed.
	 */
	protected void setupLongPress(View view) {
		if ( enableClicks ) {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if ( !isFinished() )
						return false;

					final String[] longPressItems = getLongPressItems();
					
					if ( longPressItems.length == 0 )
						return false;
					
					ListDialogFragment dialog = new ListDialogFragment();

					Bundle args = new Bundle();
					args.putString("title", AppUtil.getString(R.string.select_one));
					args.putStringArray("items", longPressItems);
					args.putSerializable("listener", new BaseDialogListener() {
						private static final long serialVersionUID = 1L;

						@Override
						public void onClick(DialogInterface dialog, int position) {
							// The array is captured once, so the tapped position indexes the same
							// labels that were shown.
							onLongPress(longPressItems[position]);
						}
					});

					dialog.setRetainInstance(true);
					dialog.setArguments(args);
					dialog.show(page.getSupportFragmentManager(), "list_dialog");
					return false;
				}
			});
		}
	}
	
	abstract protected String asText();
	
	// packing and unpacking
	protected void pack() {
		// Each packed message gets a random UUID id, STATUS_NEW and the current time, and its type
		// comes from the subclass.
		id = UUID.randomUUID().toString();
		status = BaseMessage.STATUS_NEW;
		time = System.currentTimeMillis();
		type = getMessageType();
		
		ExtraData extraData = new ExtraData();
		
		if ( AppPrefs.getBoolean("attach_location", false) ) {
			LocationItem currentLoc = LocationItem.getCurrentLocation();
			
			// A latitude of Double.MAX_VALUE is skipped, so no location is attached in that case.
			if ( currentLoc.getLat() != Double.MAX_VALUE ) {
				Location location = new Location();
				location.lat = currentLoc.getLat();
				location.lng = currentLoc.getLng();
				extraData.location = location;
			}
		}
		
		extraData.noRecord = AppPrefs.readBoolean("no_record", false);
		
		this.extraData = extraData;
		// The same extra data is kept both as the object and as a JSON tree for rawExtraData.
		rawExtraData = objectToJsonObject(extraData);
	}
	
	/**
	 * Serializes to a JSON string and parses it back into a JsonObject tree, so keys follow the
	 * underscore naming policy.
	 */
	protected JsonObject objectToJsonObject(Object obj) {
		return mGson.fromJson(mGson.toJson(obj), JsonObject.class);
	}
}
