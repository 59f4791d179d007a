package mtxvideo.ui.activity.preview;

/**
 * 呼叫页（API 21 起使用，与 MVideoActivity 相同）
 */
public class MVideo5Activity extends MVideoActivity {
}
