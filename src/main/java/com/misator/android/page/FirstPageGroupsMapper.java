/*
 * Maps the groups response to true after it saves each group through a new ChannelDbManager built
 * with FirstPage. An empty list saves nothing and still yields true, so the merged login stream
 * carries on.
 */
package com.misator.android.page;

import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Group;

import java.util.List;

final class FirstPageGroupsMapper implements rx.functions.Func1 {
    final FirstPage page;

    FirstPageGroupsMapper(FirstPage $receiver) {
        page = $receiver;
    }

    @Override
    public final Object call(Object result) {
        List<Group> groups = (List<Group>) result;

        final ChannelDbManager dbManager = new ChannelDbManager(page);

        for (final Group group : groups) {
            dbManager.saveGroupChannel(group);
        }

        return true;
    }
}
