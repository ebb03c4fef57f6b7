/*
 * Handles the OK button of the delete-channel dialog that RightPanelFragment opens on a long
 * press. It drops the channel from the adapter's visible group, redraws the list, then deletes the
 * channel's database row by id. The group and child positions are captured when the dialog opens.
 */
package com.misator.android.fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.adapter.ChannelAdapter;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.item.Channel;

final class DeleteChannelDialogCallback extends MaterialDialog.ButtonCallback {

            final RightPanelFragment fragment;
            final int groupPosition;
            final int childPosition;
            final Channel channel;

            DeleteChannelDialogCallback(RightPanelFragment fragment, int groupPosition,
                                        int childPosition, Channel channel) {
                this.fragment = fragment;
                this.groupPosition = groupPosition;
                this.childPosition = childPosition;
                this.channel = channel;
            }

            @Override
            public final void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                ChannelAdapter channelAdapter = fragment.channelAdapter;
                // The stored positions index channelGroups as it stood when the dialog opened and
                // are used as given. The int overload of remove deletes by index, not by object.
                channelAdapter.channelGroups.get(groupPosition).remove(childPosition);
                channelAdapter.notifyDataSetChanged();

                ChannelDbManager groupDbManager = new ChannelDbManager(fragment.getActivity());
                // The row is removed by channel id, so the database change does not depend on the
                // list positions above.
                groupDbManager.removeChannel(channel.id);
            }
}
