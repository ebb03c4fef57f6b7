package com.misator.android.view;

import com.misator.android.message.Message;

/**
 * 더 불러오기 이벤트를 위한 콜백 인터페이스.
 *
 */
public interface OnLoadMoreListener {

    /**
     * The message is the oldest loaded one, at adapter index 0.
     */
    void onLoadMore(Message message);
}
