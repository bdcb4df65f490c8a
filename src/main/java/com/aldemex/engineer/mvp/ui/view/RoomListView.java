/*
 * Room list callbacks: RoomData results, two message paths, and loading-start and refresh-finished
 * signals.
 */
package com.aldemex.engineer.mvp.ui.view;

import com.aldemex.engineer.mvp.net.result.RoomBean;

import java.util.List;

/**
 * 房间列表
 */

public interface RoomListView {
    void setRoomSuccess(List<RoomBean.RoomData> roomDataList);

    void setFailToast(String msg);

    void toastError(String msg);

    void beginLoding();

    void onRefreshComplete();
}
