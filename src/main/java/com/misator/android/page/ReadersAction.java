package com.misator.android.page;

import android.text.Html;
import android.text.TextUtils;

import com.misator.android.message.Message;

import java.util.Date;
import java.util.Locale;

/**
 * Renders the readers as HTML, grouped under a bold header per day.
 */
final class ReadersAction implements rx.functions.Action1 {
    final MessageReaderPage page;

    ReadersAction(MessageReaderPage page) {
        this.page = page;
    }

    @Override
    public final void call(Object result) {
        Message message = (Message) result;
        // Starting from an empty lastDate makes the first reader always open a header.
        String lastDate = "";
        String dateString = "";
        for (Message.Reader reader : message.readers) {
            Date datetime = new Date(reader.time);
            String date = MessageReaderPage.dateFormat.format(datetime);
            // Start a new bold date header whenever the day changes
            if (!lastDate.intern().equals(date.intern())) {
                lastDate = date.intern();
                dateString = dateString + "<b>" + lastDate + "</b><br>";
            }
            // Each reader becomes a line like "name time<br>"; the name is shown as plain text.
            dateString = dateString + String.format(Locale.getDefault(), "%s %s<br>", new Object[]{TextUtils.htmlEncode(reader.name), MessageReaderPage.timeFormat.format(datetime)});
        }
        this.page.readersTextView.setText(Html.fromHtml(dateString));
    }
}
