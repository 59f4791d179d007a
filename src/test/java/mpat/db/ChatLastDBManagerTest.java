/*
 * Fills the local store of recent chats from the server's chat list, then checks its order, its
 * unread counts and a message that arrives for a chat not yet listed. Before each test a fresh
 * MpatTestGateway starts a server, logs in doctor d1001, and the fetched list is saved through
 * ChatLastDBManager. The second test first loads the group list so the patient for fd3 is in the
 * local patient store before its message is added.
 */
package mpat.db;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import modulebase.ui.activity.MBaseApplication;
import mpat.net.manage.chat.ChatLastManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.chat.FollowMessageVo;

import static org.junit.Assert.assertEquals;

/** The local list of last chats: newest first, unread counts summed and cleared, a new message on a chat not yet listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class ChatLastDBManagerTest {
    /**
     * A new gateway per test, each with its own server, stopped after the test.
     */
    private MpatTestGateway gateway;

    @Before
    @SuppressWarnings("unchecked")
    public void loadChats() throws Exception {
        gateway = new MpatTestGateway();
        new ChatLastManager(gateway).doRequest();
        // await checks the answer code is 500 and returns the chat list, which is then written to
        // the local store.
        ChatLastDBManager.saveFollowMessages((List<FollowMessageVo>) gateway.await(500));
    }

    @After
    public void stop() {
        gateway.server.stop();
    }

    @Test
    public void chatsAreNewestFirstAndClearingOneTakesItsUnreadOffTheTotal() {
        List<FollowMessageVo> chats = ChatLastDBManager.getChatLastList();
        assertEquals(2, chats.size());
        // fd1 comes first because its last message is newer.
        assertEquals("fd1", chats.get(0).followDocpat.id);
        assertEquals("fd2", chats.get(1).followDocpat.id);
        // The total is the sum over all chats: fd1 and fd2 each hold one unread.
        assertEquals(2, ChatLastDBManager.getUnReadCount());
        assertEquals(1, ChatLastDBManager.clearUnReadCount("fd1"));
        // Clearing again returns 0, since nothing is left to clear.
        assertEquals(0, ChatLastDBManager.clearUnReadCount("fd1"));
        // Only fd2's one unread remains.
        assertEquals(1, ChatLastDBManager.getUnReadCount());
    }

    @Test
    public void messageOnAChatNotListedMakesItFromThePatientStore() throws Exception {
        new PatGroupListManager(gateway).doRequest();
        // The group answer (code 501) fills the local patient store, which holds fd3's patient.
        gateway.await(501);
        // fd3 is not in the chat list, so its entry is built from the stored patient, with unread
        // set to 1.
        ChatLastDBManager.addTextMessage("fd3", "医生，我想复诊。");
        ChatLastDBManager.addTextMessage("fd2", "结果怎么样？");
        List<FollowMessageVo> chats = ChatLastDBManager.getChatLastList();
        assertEquals(3, chats.size());
        FollowMessageVo added = chats.get(1);
        assertEquals("fd3", added.followDocpat.id);
        assertEquals("pat3", added.userPat.id);
        assertEquals("王五", added.getName());
        assertEquals("1", added.unReadCount);
        assertEquals("医生，我想复诊。", added.followMessage.msgContent);
        // fd2 moves to the top with unread going from 1 to 2 because its message was added last.
        assertEquals("fd2", chats.get(0).followDocpat.id);
        assertEquals("2", chats.get(0).unReadCount);
        // 1 (fd1) + 2 (fd2) + 1 (fd3) = 4.
        assertEquals(4, ChatLastDBManager.getUnReadCount());
    }
}
