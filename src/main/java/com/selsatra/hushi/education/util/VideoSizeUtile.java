/*
 * Sizes and positions up to four square LiveView tiles in a RelativeLayout row, using only the
 * window width read once in the constructor. Every tile side is mapWidth*5/17. The gap is the
 * width left over after three tiles, split into four equal parts, so three tiles fit one row with
 * equal gaps at both ends and between them. videoViewOne to videoViewFour place a list's views by
 * list position, and minToMaxVideoView moves only the views whose flag user id matches into a
 * chosen slot. Every method except videoViewOne edits each view's existing params in place.
 */
package com.selsatra.hushi.education.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class VideoSizeUtile {

    private Activity mActivity;

    /**
     * Window width in pixels as returned by BaseTools at construction time; it is never refreshed,
     * so a changed window size needs a new instance.
     */
    private int mapWidth;
    private int mapHeight;

    public VideoSizeUtile(Activity activity) {
        this.mActivity = activity;

        //获取屏幕的整体宽、高
        mapWidth = BaseTools.getWindowsWidth(mActivity);
        mapHeight = BaseTools.getWindowsHeight(mActivity);
    }

    /**
     * Entries 0 to 2 fill the row left to right, and entry 3 goes back to the first column with a
     * bottom margin of one tile side. Entries past index 3 are not touched. Each view must already
     * hold RelativeLayout.LayoutParams, or the cast fails.
     */
    public void videoViewFour(ArrayList<LiveView> videoMapView) {

        //中间的边距
        int marginLeft = (mapWidth - (mapWidth *5/17)*3)/(3+1);

        for (int i = 0; i < videoMapView.size(); i++) {
            LiveView liveView = videoMapView.get(i);
            if (i == 0) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth*5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins(marginLeft, 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 1) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins((marginLeft*2)+(mapWidth * 5/17), 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 2) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins((marginLeft*3)+(mapWidth * 5/17*2), 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 3) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                // Shares entry 0's left offset and adds a bottom margin of one tile side; its
                // vertical place comes from whatever rules its existing params already carry.
                relLayParam.setMargins(marginLeft, 0, 0, mapWidth * 5/17);
                liveView.setLayoutParams(relLayParam);
            }
        }
    }

    /**
     * Same three-column placement as videoViewFour without the fourth slot; entries past index 2
     * are not touched.
     */
    public void videoViewThree(ArrayList<LiveView> videoMapView) {

        //中间的边距
        int marginLeft = (mapWidth - (mapWidth *5/17)*3)/(3+1);

        for (int i = 0; i < videoMapView.size(); i++) {
            LiveView liveView = videoMapView.get(i);
            if (i == 0) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth*5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins(marginLeft, 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 1) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins((marginLeft*2)+(mapWidth * 5/17), 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 2) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins((marginLeft*3)+(mapWidth * 5/17*2), 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            }
        }
    }

    /**
     * Fills only the first two columns, and entries past index 1 are not touched. The gap is still
     * computed for three tiles, so with a 1080 width the pair spans x 32 to 698, left of centre.
     */
    public void videoViewTwo(ArrayList<LiveView> videoMapView) {

        //中间的边距
        int marginLeft = (mapWidth - (mapWidth *5/17) * 3) / (3+1);

        for (int i = 0; i < videoMapView.size(); i++) {
            LiveView liveView = videoMapView.get(i);
            if (i == 0) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth*5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins(marginLeft, 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            } else if (i == 1) {
                RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) liveView.getLayoutParams();
                relLayParam.width = mapWidth * 5/17;
                relLayParam.height = mapWidth * 5/17;
                relLayParam.setMargins((marginLeft*2)+(mapWidth * 5/17), 0, 0, 0);
                liveView.setLayoutParams(relLayParam);
            }
        }
    }

    //设置first视频对象
    public void videoViewOne(ArrayList<LiveView> videoMapView) {
        // Every view in the list gets the first-column position, so several entries would overlap.
        // Fresh params are built instead of editing the old ones, so any layout rules the view had
        // are dropped, and the view needs no params beforehand.
        int marginLeft = (mapWidth - (mapWidth *5/17) * 3) / (3+1);

        for (int i = 0; i < videoMapView.size(); i++) {
            LiveView remoteView = videoMapView.get(i);
            RelativeLayout.LayoutParams relaLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relaLayParam.width = mapWidth*5/17;
            relaLayParam.height = mapWidth * 5/17;
            relaLayParam.setMargins(marginLeft, 0, 0, 0);
            remoteView.setLayoutParams(relaLayParam);
        }
    }


    // 设置选中那个id 的大view
    public void minToMaxVideoView(int index,Long selectUserId,ArrayList<LiveView> videoMapView) {
        // Only views whose flag user id equals selectUserId move, each to slot index: 0 to 2 are
        // the row columns and 3 is placed as in videoViewFour. Any other index changes nothing.
        // selectUserId must not be null, because comparing it with a primitive long unboxes it.
        int marginLeft = (mapWidth - (mapWidth *5/17) * 3) / (3+1);

        for (int i = 0; i < videoMapView.size(); i++) {
            LiveView remoteView = videoMapView.get(i);
            long flagUserId = remoteView.getFlagUserId();
            // If several views carry the same id, all of them go to the same slot.
            if (flagUserId == selectUserId) {
                if (index == 0) {
                    RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) remoteView.getLayoutParams();
                    relLayParam.width = mapWidth * 5 / 17;
                    relLayParam.height = mapWidth * 5 / 17;
                    relLayParam.setMargins(marginLeft, 0, 0, 0);
                    remoteView.setLayoutParams(relLayParam);
                } else if (index == 1) {
                    RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) remoteView.getLayoutParams();
                    relLayParam.width = mapWidth * 5 / 17;
                    relLayParam.height = mapWidth * 5 / 17;
                    relLayParam.setMargins((marginLeft * 2) + (mapWidth * 5 / 17), 0, 0, 0);
                    remoteView.setLayoutParams(relLayParam);
                } else if (index == 2) {
                    RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) remoteView.getLayoutParams();
                    relLayParam.width = mapWidth * 5 / 17;
                    relLayParam.height = mapWidth * 5 / 17;
                    relLayParam.setMargins((marginLeft * 3) + (mapWidth * 5 / 17 * 2), 0, 0, 0);
                    remoteView.setLayoutParams(relLayParam);
                } else if (index == 3) {
                    RelativeLayout.LayoutParams relLayParam = (RelativeLayout.LayoutParams) remoteView.getLayoutParams();
                    relLayParam.width = mapWidth * 5 / 17;
                    relLayParam.height = mapWidth * 5 / 17;
                    relLayParam.setMargins(marginLeft, 0, 0, mapWidth * 5 / 17);
                    remoteView.setLayoutParams(relLayParam);
                }
            }
        }
    }

}
