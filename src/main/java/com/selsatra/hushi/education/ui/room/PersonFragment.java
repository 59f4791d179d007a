/*
 * Shows the room's members as an expandable tree list and lets the viewer act on each member:
 * authorization, banning, microphone, per-device video and kicking. initViews connects the
 * RecyclerView to a tree adapter and keeps a reference to the hosting RoomActivityTwo. refrash
 * then rebuilds the items from a list of UserInfo and attaches a listener to each user row.
 * Listener actions update the shared RoomStore singleton, change the row's icon, call
 * RoomActivityTwo for local stream control and send signalling through SendUtils. Authorization
 * and banning act only when the local UID equals the room's teacher id.
 */
package com.selsatra.hushi.education.ui.room;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.base.BaseFragment;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.ui.room.recyclerview.DeviseItemParent;
import com.selsatra.hushi.education.ui.room.recyclerview.ItemHelperFactory;
import com.selsatra.hushi.education.ui.room.recyclerview.TreeItem;
import com.selsatra.hushi.education.ui.room.recyclerview.TreeItemGroup;
import com.selsatra.hushi.education.ui.room.recyclerview.TreeRecyclerAdapter;
import com.selsatra.hushi.education.ui.room.recyclerview.TreeRecyclerType;
import com.selsatra.hushi.education.ui.room.recyclerview.UserItemParent;
import com.selsatra.hushi.education.util.MessageExitDialog;
import com.selsatra.hushi.education.util.SendUtils;

import java.util.List;

public class PersonFragment extends BaseFragment {

    private RecyclerView mRv_person;
    private ImageView mIv_person_back;
    private RoomActivityTwo mRoomActivityTwo;
    /**
     * The adapter is created with the fragment, so refrash can fill it even before initViews
     * attaches it to the RecyclerView.
     */
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_DEFAULT);
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * The arguments Bundle is empty; the member list arrives later through refrash.
     */
    public static PersonFragment newInstance () {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // The host must be a RoomActivityTwo or this cast throws. The reference is kept for the
        // listeners built in refrash, which read it only when a row is tapped.
        mRoomActivityTwo = (RoomActivityTwo) getActivity();
        mRv_person = (RecyclerView) view.findViewById(R.id.rv_person);
        mIv_person_back = (ImageView) view.findViewById(R.id.iv_person_back);

        mRv_person.setLayoutManager(new LinearLayoutManager(getActivity()));

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setMoveDuration(120);
        animator.setAddDuration(120);
        mRv_person.setItemAnimator(animator);
        mRv_person.setAdapter(treeRecyclerAdapter);
        mRv_person.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mIv_person_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RoomActivityTwo) getActivity()).backPerson();
            }
        });
    }

    /**
     * Rebuilds the whole list on each call. Items are created from userDatas, every group is
     * expanded, user rows get click listeners, and the adapter is reset and fully rebound.
     */
    public void refrash(List<UserInfo> userDatas){

        ItemHelperFactory.createTreeItemList(userDatas, UserItemParent.class, null);

        List<TreeItem> datas = ItemHelperFactory.createItems(userDatas, null);
        for (TreeItem data : datas) {
            if(data instanceof TreeItemGroup){
                ((TreeItemGroup) data).setExpand(true);
            }
            // Each listener captures its own userItemParent, so icon changes and ids refer to the
            // row that owns the listener.
            if (data instanceof UserItemParent){
                UserItemParent userItemParent = (UserItemParent) data;
                userItemParent.setClickListener(new TreeRecyclerAdapter.OnUserInfoClickListener() {

                    @Override
                    public void authorizationSelect() {
                        // Only the teacher may toggle authorization: RoomStore's teacher id must
                        // equal the local UID, otherwise the tap does nothing.
                        if(RoomStore.getInstance().getTeacherId().equals(GlobalParams.getInstance().getUID())){
                            // State is toggled from the store. An authorized user is removed,
                            // reported to the activity as false and shown with icon slot 2 off; an
                            // unauthorized user gets the opposite.
                            if(RoomStore.getInstance().hasAuthorization(userItemParent.getData().getId())){
                                RoomStore.getInstance().deleteAuthorizationId(userItemParent.getData().getId());
                                mRoomActivityTwo.controlAuthorization(userItemParent.getData().getId(),false);
                                userItemParent.setImage(2,false);
                            } else {
                                RoomStore.getInstance().addAuthorizationId(userItemParent.getData().getId());
                                mRoomActivityTwo.controlAuthorization(userItemParent.getData().getId(),true);
                                userItemParent.setImage(2,true);
                            }
                        }
                    }

                    @Override
                    public void banned(UserInfo userInfo) {
                        if(RoomStore.getInstance().getTeacherId().equals(GlobalParams.getInstance().getUID())){
                            // Uses the same teacher check. The ban set in RoomStore is flipped,
                            // icon slot 3 shows the new state, and SendUtils sends it with the
                            // sender UID and room id.
                            if(RoomStore.getInstance().hasBanned(userInfo.getId())){
                                RoomStore.getInstance().removeBanned(userInfo.getId());
                                userItemParent.setImage(3,false);
                                SendUtils.contrulBanned(GlobalParams.getInstance().getUID(),userInfo.getId(),false,GlobalParams.getInstance().getRoomId());
                            } else {
                                RoomStore.getInstance().bannedUser(userInfo.getId());
                                userItemParent.setImage(3,true);
                                SendUtils.contrulBanned(GlobalParams.getInstance().getUID(),userInfo.getId(),true,GlobalParams.getInstance().getRoomId());
                            }
                        }
                    }

                    @Override
                    public void voiceAudio(UserInfo userInfo) {
                        // The current mic-closed flag drives every step. For example, if it is
                        // true, icon slot 1 is set true, the local stream is controlled with true,
                        // and the message sent carries false.
                        boolean isMicClose = RoomStore.getInstance().getmicClosed(userItemParent.getData().getId());
                        userItemParent.setImage(1,isMicClose);
                        mRoomActivityTwo.contralStream(true,userItemParent.getData().getId(),"",isMicClose);
                        // The local stream is changed for any viewer. The message is sent only
                        // when the viewer is the teacher according to GlobalParams, or when the
                        // tapped row is the viewer's own.
                        if(GlobalParams.getInstance().getUID().equals(GlobalParams.getInstance().getTeacherId())){
                            SendUtils.voiceAudio(GlobalParams.getInstance().getUID(),userItemParent.getData().getId(),!isMicClose,GlobalParams.getInstance().getRoomId());
                        } else {
                            if(userItemParent.getData().getId().equals(GlobalParams.getInstance().getUID())){
                                SendUtils.voiceAudio(GlobalParams.getInstance().getUID(),userItemParent.getData().getId(),!isMicClose,GlobalParams.getInstance().getRoomId());
                            }
                        }
                    }

                    @Override
                    public void voiceVideo(DeviseItemParent deviseItemParent, UserInfo.DeviceBean deviceBean) {
                        // Video state is kept per user and device pair; closeVideo is true when
                        // that pair is in the store's closed set.
                        boolean closeVideo = RoomStore.getInstance().closeVideoContains(userItemParent.getData().getId(),deviceBean.getDeviceID());
                        deviseItemParent.setImage(closeVideo);
                        mRoomActivityTwo.contralStream(false,userItemParent.getData().getId(),deviceBean.getDeviceID(),closeVideo);
                        // The store is flipped only after the icon and the stream have used the
                        // old value. For example, a device not yet closed reads false and is
                        // passed as false, then is recorded as closed, so the next tap reads true.
                        if(!closeVideo) {
                            RoomStore.getInstance().closeVideo(userItemParent.getData().getId(),deviceBean.getDeviceID());
                        } else{
                            RoomStore.getInstance().openVideo(userItemParent.getData().getId(),deviceBean.getDeviceID());
                        }
                    }

                    @Override
                    public void kickUser(String id) {
                        // PersonFragment.this is needed, because without it the listener's own
                        // kickUser method would call itself.
                        PersonFragment.this.kickUser(id);
                    }
                });
            }
        }
        treeRecyclerAdapter.setDatas(datas);
        treeRecyclerAdapter.notifyDataSetChanged();

    }

    private void kickUser(String userId){
        // The user is looked up in RoomStore by id. An empty nickname falls back to a generic
        // label in the prompt.
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        String name = "该成员";
        if(!TextUtils.isEmpty(userInfo.getNickName())){
            name = userInfo.getNickName();
        }
        final MessageExitDialog exitDialog = new MessageExitDialog(mContext);
        exitDialog.setContent("确定将 "+name+" 踢出直播间");
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageExitDialog.MessageExitDialogListener() {
            @Override
            public void onCancelClick(MessageExitDialog dialog) {
                if(exitDialog != null && exitDialog.isShowing()){
                    exitDialog.dismiss();
                }
                // The kick message and the removal from RoomStore happen only in onCancelClick,
                // after the dialog is dismissed.
                SendUtils.kickUser(GlobalParams.getInstance().getUID(),userId,GlobalParams.getInstance().getRoomId());
                RoomStore.getInstance().removeRoomUser(userId);
            }

            @Override
            public void onCommitClick(MessageExitDialog dialog) {
                // This callback only closes the dialog; nothing is sent.
                if(exitDialog != null && exitDialog.isShowing()){
                    exitDialog.dismiss();
                }
            }
        });
        exitDialog.show();
    }
}
