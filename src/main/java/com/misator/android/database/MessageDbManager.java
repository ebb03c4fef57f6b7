/*
 * Stores chat messages in one SQLite table and turns rows back into typed message objects. Each
 * row keeps the message fields in the column order of messageCreateSql, with the data and
 * extra_data payloads saved as JSON text. Every public method opens the database itself through
 * openForWrite or openForRead before touching db. The batch methods run in one transaction and
 * pass false to the private helpers so those helpers do not reopen the database mid-transaction.
 * All instances share one static open helper, created by getOpenHelper on first use.
 */
package com.misator.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.valravio.library.database.FragmentDbManager;
import com.valravio.library.database.DbOpenHelper;
import com.misator.android.WtApp;
import com.misator.android.ServerUrls;
import com.misator.android.item.Member;
import com.misator.android.message.AudioMessage;
import com.misator.android.message.BaseMessage;
import com.misator.android.message.BlankMessage;
import com.misator.android.message.FileMessage;
import com.misator.android.message.ImageMessage;
import com.misator.android.message.LocationMessage;
import com.misator.android.message.Message;
import com.misator.android.message.Message.ReadCountInfo.Info;
import com.misator.android.message.StickerMessage;
import com.misator.android.message.StreamingAudioMessage;
import com.misator.android.message.TextMessage;
import com.misator.android.message.VideoMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageDbManager extends FragmentDbManager<Message> {
    /**
     * Shared by every MessageDbManager in the process; getOpenHelper creates it once with the
     * first instance as owner.
     */
    private static SQLiteOpenHelper dbHelper;
    protected static String messageTableName = "message";
    /**
     * Three statements: the table, plus indexes on channel_id and id, which the per-channel and
     * per-id lookups below filter on.
     */
    public String messageCreateSql =
            "create table " + messageTableName + " (id VARCHAR(255), channel_id VARCHAR(255), status INT, time INT, type VARCHAR(255), data VARCHAR(81920), extra_data VARCHAR(81920), read_count INT, member_id VARCHAR(255), member_name VARCHAR(255));"
                    + "Create Index message_channel_id ON message(channel_id);" + "Create Index message_id ON message(id);";
    protected String logTag = "MessageDbManager";
    /**
     * Parses the stored data and extra_data strings back into JsonObject trees in cursorToMessage.
     */
    protected JsonParser gson;

    /**
     * The base constructor runs first, so tag, tableName and createSql are overwritten here with
     * the message table values.
     */
    public MessageDbManager(final Context context) {
        super(context);
        this.tag = this.logTag;
        this.tableName = MessageDbManager.messageTableName;
        this.createSql = this.messageCreateSql;

        gson = new JsonParser();
    }

    public MessageDbManager(final FragmentActivity activity) {
        super(activity);
        this.tag = this.logTag;
        this.tableName = MessageDbManager.messageTableName;
        this.createSql = this.messageCreateSql;

        gson = new JsonParser();
    }

    /**
     * Deletes every message row of the channel; other channels are untouched.
     */
    public final void clearChannel(final String channelId) {
        this.openForWrite("clearAll");
        this.db.delete(MessageDbManager.messageTableName, "channel_id=?", new String[]{channelId});
    }

    public final void deleteMessage(final String messageId) {
        this.openForWrite("deleteMessage");
        this.db.delete(MessageDbManager.messageTableName, "id=?", new String[]{messageId});
    }

    /**
     * Builds one image URL per stored image message in the channel whose status is received or
     * sent. The id field of the JSON in column 5 (data) is appended to the static server URI after
     * "/image/", and that address is turned into the final URL by WtApp.thumborBuilder. A row
     * whose data is not JSON or has no id is logged and skipped, so the array may be shorter than
     * the matching row count; with no matches it is empty.
     */
    public final String[] getImageUrlsInChannel(final String channelId) {
        this.openForRead("getImagesUrlInChannel");
        final Cursor cursor = this.query("channel_id=? AND type=? AND (status=? OR status=?)",
                new String[]{channelId, Message.TYPE_IMAGE, String.valueOf(Message.STATUS_RECEIVED), String.valueOf(Message.STATUS_SENT)});

        final ArrayList<String> imageUrls = new ArrayList<String>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                try {
                    final String imageId = new JSONObject(cursor.getString(5)).getString("id");
                    final String address = ServerUrls.getStaticServerUri() + "/image/" + imageId;
                    imageUrls.add(WtApp.thumborBuilder.buildImage(address).toUrl());
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return imageUrls.toArray(new String[imageUrls.size()]);
    }

    /**
     * Returns 0 when no row has this id; with duplicate ids the first row returned wins.
     */
    public final int getMessageReadCount(final String messageId) {
        this.openForRead("getMessageReadCount");
        final Cursor cursor = this.db.rawQuery("SELECT read_count FROM " + MessageDbManager.messageTableName + " WHERE id=?", new String[]{messageId});

        int readCount = 0;
        if (cursor.moveToFirst()) {
            readCount = cursor.getInt(0);
        }
        cursor.close();

        return readCount;
    }

    /**
     * Despite the name, the filter has no type condition: it returns the id of the earliest
     * message of any type in the channel whose time is strictly greater than time, or null if
     * there is none. For example, with rows at times 10, 20 and 30 and time 20, the row at 30 is
     * chosen.
     */
    public final String getNextAudioMessageId(final String channelId, final long time) {
        String result = null;
        this.openForRead("getNextAudioMessageId");
        final Cursor cursor = this.query("channel_id=? AND time>? ORDER BY time ASC LIMIT 1", new String[]{channelId, String.valueOf(time)});

        try {
            if (cursor != null && cursor.moveToNext()) {
                // cursorToMessage builds a BlankMessage without copying fields for an unknown
                // type, so in that case the id read here is whatever BlankMessage holds by
                // default.
                result = this.cursorToMessage(cursor).id;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Inserts each message whose id is not yet stored, all in one transaction. Because checks and
     * inserts share the same connection, a later duplicate of an id inserted earlier in the same
     * list is found and skipped. Any exception is logged, and setTransactionSuccessful is then
     * never reached, so endTransaction rolls back the whole batch.
     */
    public final void insertMessages(final List<Message> messages) {
        try {
            this.openForWrite("batch insert");
            this.db.beginTransaction();
            for (final Message message : messages) {
                // false keeps the helpers from reopening the database inside the open transaction.
                if (!this.isMessageExists(message.id, false)) {
                    this.insertRow(message, false);
                }
            }
            this.db.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns false and writes nothing when a row with this id already exists. Otherwise it
     * inserts and returns true.
     */
    public final boolean saveMessage(final Message message) {
        boolean result = true;
        if (this.isMessageExists(message.id, true)) {
            result = false;
        } else {
            this.insertRow(message, true);
        }
        return result;
    }

    /**
     * When openAndClose is false, the caller must already have db open for writing. rawData and
     * rawExtraData are turned into text with toString, so both must be non-null.
     */
    private void insertRow(final Message message, final boolean openAndClose) {
        if (openAndClose) {
            this.openForWrite("insert");
        }

        final ContentValues contentValues = new ContentValues();
        contentValues.put("id", message.id);
        contentValues.put("channel_id", message.channelId);
        contentValues.put("status", message.status);
        contentValues.put("time", message.time);
        contentValues.put("type", message.type);
        contentValues.put("data", message.rawData.toString());
        contentValues.put("extra_data", message.rawExtraData.toString());
        contentValues.put("read_count", message.readCount);
        contentValues.put("member_id", message.memberId);
        contentValues.put("member_name", message.memberName);
        this.db.insert(MessageDbManager.messageTableName, null, contentValues);
    }

    /**
     * Needs db already open when openAndClose is false. Query errors are logged and reported as
     * not existing.
     */
    private boolean isMessageExists(final String id, final boolean openAndClose) {
        boolean result = false;
        if (openAndClose) {
            this.openForRead("isMessageExists");
        }
        final Cursor cursor = this.query("id=?", new String[]{id});

        try {
            if (cursor != null && cursor.moveToNext()) {
                result = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Replaces only the data column of the row with this id; newData is stored as given, so it
     * should be JSON text that cursorToMessage and getImageUrlsInChannel can parse.
     */
    public final void updateMessageData(final String messageId, final String newData) {
        try {
            this.openForWrite("updateData");
            final ContentValues contentValues = new ContentValues();
            contentValues.put("data", newData);
            this.db.update(MessageDbManager.messageTableName, contentValues, "id=?", new String[]{messageId});
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each Info sets read_count on all channel rows with beginTime <= time <= endTime, both ends
     * inclusive. For example, Info(begin 100, end 200, count 3) gives every row timed 100 to 200 a
     * count of 3. The same ContentValues is reused, and infos are applied in list order, so where
     * ranges overlap the later Info's count wins.
     */
    public final void updateReadCounts(final String channelId, final List<Info> infos) {
        try {
            this.openForWrite("updateReadCount");
            this.db.beginTransaction();
            final ContentValues channel = new ContentValues();
            for (final Info info : infos) {
                channel.put("read_count", info.readCount);
                this.db.update(MessageDbManager.messageTableName, channel, "channel_id=? AND time>=? AND time <=?",
                        new String[]{channelId, String.valueOf(info.beginTime), String.valueOf(info.endTime)});
            }
            this.db.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            this.db.endTransaction();
        }
    }

    public final void updateMessageStatus(final String id, final int status) {
        try {
            this.openForWrite("updateStatus");
            final ContentValues contentValues = new ContentValues();
            contentValues.put("status", status);
            this.db.update(MessageDbManager.messageTableName, contentValues, "id=?", new String[]{id});
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateMessageTime(final String messageId, final long newTime) {
        try {
            this.openForWrite("updateTime");
            final ContentValues channel = new ContentValues();
            channel.put("time", newTime);
            this.db.update(MessageDbManager.messageTableName, channel, "id=?", new String[]{messageId});
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the sender on every stored message with this member id, across all channels.
     */
    public final void updateMemberName(final Member member) {
        try {
            this.openForWrite("updateMemberName");
            final ContentValues contentValues = new ContentValues();
            contentValues.put("member_name", member.name);
            this.db.update(MessageDbManager.messageTableName, contentValues, "member_id=?", new String[]{member.id});
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the message subclass from the type column (4) and fills it from columns 0 to 9. Those
     * indexes assume the cursor returns all columns in messageCreateSql order. The activity may be
     * null when no activity reference is held, and it is passed as-is to the message constructors.
     */
    public final BaseMessage cursorToMessage(final Cursor cursor) {
        final FragmentActivity activity = this.activityRef == null ? null : this.activityRef.get();

        BaseMessage message;

        final String type = cursor.getString(4);
        if (Message.TYPE_STREAMING_AUDIO.equals(type)) {
            message = new StreamingAudioMessage(activity);
        } else if (Message.TYPE_IMAGE.equals(type)) {
            message = new ImageMessage(activity);
        } else if (Message.TYPE_TEXT.equals(type)) {
            message = new TextMessage(activity);
        } else if (Message.TYPE_FILE.equals(type)) {
            message = new FileMessage(activity);
        } else if (Message.TYPE_STICKER.equals(type)) {
            message = new StickerMessage(activity);
        } else if (Message.TYPE_LOCATION.equals(type)) {
            message = new LocationMessage(activity);
        } else if (Message.TYPE_VIDEO.equals(type)) {
            message = new VideoMessage(activity);
        } else if (Message.TYPE_AUDIO.equals(type)) {
            message = new AudioMessage(activity);
        } else {
            // An unrecognised type returns early, so none of the row's fields are copied onto the
            // BlankMessage.
            return new BlankMessage(activity);
        }

        message.id = cursor.getString(0);
        message.channelId = cursor.getString(1);
        message.status = cursor.getInt(2);
        message.time = cursor.getLong(3);
        message.type = cursor.getString(4);
        // The stored text must parse to a JSON object; any other JSON value makes this cast fail.
        message.rawData = (JsonObject) gson.parse(cursor.getString(5));
        message.rawExtraData = (JsonObject) gson.parse(cursor.getString(6));
        message.readCount = cursor.getInt(7);
        message.memberId = cursor.getString(8);
        message.memberName = cursor.getString(9);

        return message;
    }

    /**
     * Lazily creates the shared helper. Later instances reuse it, so the owner passed to the
     * helper is always the first MessageDbManager that asked.
     */
    @Override
    protected final SQLiteOpenHelper getOpenHelper() {
        if (MessageDbManager.dbHelper == null) {
            MessageDbManager.dbHelper = new DbOpenHelper(this, this.context, MessageDbManager.messageTableName);
        }
        return MessageDbManager.dbHelper;
    }
}
