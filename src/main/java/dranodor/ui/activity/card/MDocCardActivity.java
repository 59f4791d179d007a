/*
 * Shows a doctor's profile card: header details, up to three album thumbnails, featured
 * consultations, talks and articles, and notices, with a three-tab bar that both jumps to and
 * follows those sections. Loading runs in two steps chained through reqType. onCreate starts the
 * card request; its reply (flag 1) fills the header and notices, then starts the choice request,
 * whose reply (flag 10) merges lists and counts into the same DocCardRes and draws them. EventBus
 * events patch the header, notices and talk items in place. Each resume after a full load repeats
 * both steps, and every link to another screen stops the shared media player first.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.view.tab.TabLayoutView;
import modulebase.ui.view.text.EepansionTextView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.card.DocChoiceManager;
import dranodor.net.manager.card.DocCradManager;
import dranodor.net.manager.consult.ConsultPraiseManager;
import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.adapter.card.MDocCardArtsAdpter;
import dranodor.ui.adapter.card.MDocCardConsultAdpter;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.event.KnowEvent;
import dranodor.ui.win.dialog.DialogDocShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocCardActivity extends MBaseNotBar implements MDocCardConsultAdpter.PraiseOnClickListener {
    private NestedScrollView scrollView;
    private TabLayoutView tabLayoutView;
    private View locationNoticeView, locationChoiView;
    private TextView docIntroTv, docGoodTv;
    private TextView emptyTv, docNoticeStopTimeTv, docNoticeStopTv, docGradeMoreTv;
    private TextView docGradeTv, docAttentionTv, docServiceTv, docIllTimeTv, docTimeTv;
    private TextView docNameTv, docHosTv, docDeptTv, docTitleTv;
    private TextView docNoticeTitleTv, consultTitleTv, knowTitleTv, articleTitleTv;
    private EepansionTextView docNoticeTv, docGoodView, docDetailsView;
    private TextView mdocArticleAllTv, mdocKnowAllTv, mdocPhotoAllTv, mdocConsultAllTv;
    private TextView mdocCardNameTv, mdcoTagTv, mdocPhotoTv;
    private View cardNoticeLl, cardNoticeStopLl, cardPhotoLl, cardAticleLl, cardKnowLl, cardConsultLl;
    private View photosLl;

    private RecyclerView consultRv, articleRv, knowRv;
    private MDocCardArtsAdpter articleAdapter;
    private MDocKnowAdapter knowAdapter;
    private MDocCardConsultAdpter consultAdpter;
    /**
     * Holds the three album thumbnails in display order. onClick maps thumbnail views 1, 2 and 3
     * to album indexes 0, 1 and 2.
     */
    private ImageView[] photoIv = new ImageView[3];
    private ImageView dcoDocIv, docCodeIv;

    private DocChoiceManager docChoiceManager;
    private DocCradManager manager;
    /**
     * Created by the card reply (flag 1). The choice reply (flag 10) then overwrites only its
     * three lists and three counts, so albums, notices and doc still come from the card reply.
     */
    private DocCardRes docCardRes;
    /**
     * Set only in setDocData. The local of the same name in onCreate does not assign it, so
     * setData depends on the card reply having run setDocData first.
     */
    private Doc doc;
    private DialogDocShare dialogDocShare;
    private ConsultPraiseManager praiseManager;
    /**
     * True while a tab tap is driving the scroll, so the scroll listener does not reselect tabs.
     * The next touch on the scroll view clears it.
     */
    private boolean isScrollTab;
    /**
     * 0 means the next doRequest loads the card, 1 means it loads the choices, and 2 means a full
     * load has finished. Example: onCreate sends the card request at 0, flag 1 sets 1 and requests
     * choices (which resets it to 0), then flag 10 sets 2 so onResume reloads.
     */
    private int reqType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_card, true);
        emptyTv = findViewById(R.id.empty_tv);

        findViewById(R.id.mdoc_card_share_ll).setOnClickListener(this);
        findViewById(R.id.mdoc_card_compile_rl).setOnClickListener(this);
        findViewById(R.id.mdoc_card_back_iv).setOnClickListener(this);
        scrollView = findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(new OnScrollChange());
        scrollView.setOnTouchListener(new OnTouch());

        tabLayoutView = findViewById(R.id.tab_layout_view);
        tabLayoutView.setOnTabOptionListener(new OnTabSelected());
        dcoDocIv = findViewById(R.id.mdco_doc_iv);
        mdcoTagTv = findViewById(R.id.mdoc_doc_tag_tv);
        docNameTv = findViewById(R.id.mdoc_doc_name_tv);
        docDeptTv = findViewById(R.id.mdoc_doc_dept_tv);
        docTitleTv = findViewById(R.id.mdoc_doc_title_tv);
        docHosTv = findViewById(R.id.mdoc_doc_hos_tv);
        docTimeTv = findViewById(R.id.mdoc_doc_time_tv);
        docGradeTv = findViewById(R.id.mdoc_doc_grade_tv);
        docGradeMoreTv = findViewById(R.id.mdoc_doc_grade_more_tv);
        docGradeMoreTv.setOnClickListener(this);
        docServiceTv = findViewById(R.id.mdoc_doc_service_tv);
        docAttentionTv = findViewById(R.id.mdoc_doc_attention_tv);
        docGoodView = findViewById(R.id.mdoc_good_view);
        docDetailsView = findViewById(R.id.mdoc_details_view);
        docCodeIv = findViewById(R.id.mdoc_code_iv);
        docCodeIv.setOnClickListener(this);

        mdocCardNameTv = findViewById(R.id.mdoc_card_name_tv);
        docIntroTv = findViewById(R.id.doc_intro_tv);
        docGoodTv = findViewById(R.id.doc_good_tv);
        ((AppBarLayoutCustom) findViewById(R.id.bar_layout)).setAppBarChangeListener(new BarChangeListener());

        cardNoticeLl = findViewById(R.id.mdoc_notice_card_ll);
        cardNoticeStopLl = findViewById(R.id.mdoc_notice_stop_card_ll);
        cardAticleLl = findViewById(R.id.mdco_article_card_ll);
        cardKnowLl = findViewById(R.id.mdco_know_card_ll);
        cardConsultLl = findViewById(R.id.mdco_consult_card_ll);

        cardPhotoLl = findViewById(R.id.mdoc_photo_card_ll);

        consultRv = findViewById(R.id.mdco_card_consult_rv);
        knowRv = findViewById(R.id.mdco_card_know_rv);
        articleRv = findViewById(R.id.mdco_card_article_rv);

        articleTitleTv = findViewById(R.id.mdoc_article_title_tv);
        knowTitleTv = findViewById(R.id.mdoc_know_title_tv);
        consultTitleTv = findViewById(R.id.doc_consult_title_tv);
        docNoticeTitleTv = findViewById(R.id.mdoc_notice_title_tv);
//        最近门诊
        docIllTimeTv = findViewById(R.id.mdoc_ill_time_tv);
//        photos
        photosLl = findViewById(R.id.mdoc_photos_ll);
        photoIv[0] = findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1] = findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2] = findViewById(R.id.mdoc_photo_3_iv);

        docNoticeStopTimeTv = findViewById(R.id.mdoc_notice_stop_time_tv);
        docNoticeStopTv = findViewById(R.id.mdoc_notice_stop_tv);

        docNoticeTv = findViewById(R.id.mdoc_notice_tv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);
        mdocArticleAllTv = findViewById(R.id.mdoc_article_all_tv);
        mdocArticleAllTv.setOnClickListener(this);
        mdocKnowAllTv = findViewById(R.id.mdoc_know_all_tv);
        mdocKnowAllTv.setOnClickListener(this);
        mdocPhotoTv = findViewById(R.id.mdoc_photo_tv);
        mdocPhotoAllTv = findViewById(R.id.mdoc_photo_all_tv);
        mdocPhotoAllTv.setOnClickListener(this);
        mdocConsultAllTv = findViewById(R.id.doc_consult_all_tv);
        mdocConsultAllTv.setOnClickListener(this);

        // The consult adapter also reports praise taps back to this activity through
        // onPraiseClick.
        consultAdpter = new MDocCardConsultAdpter(application);
        consultAdpter.setRecyclerView(consultRv);
        consultAdpter.setRecyclerViewType(this, 1);
        consultAdpter.setOnItemClickListener(true);
        consultRv.setAdapter(consultAdpter);
        consultAdpter.setPraiseOnClickListener(this);
        knowAdapter = new MDocKnowAdapter(this);
        knowAdapter.setOnItemClickListener(true);
        knowAdapter.setRecyclerView(knowRv);
        knowAdapter.setRecyclerViewType(this, 1);
        knowRv.setAdapter(knowAdapter);

        articleAdapter = new MDocCardArtsAdpter();
        articleAdapter.setOnItemClickListener(true);
        articleAdapter.setRecyclerView(articleRv);
        articleAdapter.setRecyclerViewType(this, 1);
        articleRv.setAdapter(articleAdapter);
        // Tab indexes 0, 1 and 2 are the ones used by OnTabSelected and OnScrollChange: top of
        // page, first non-empty list section, and notices.
        String titles[] = {"简介", "精选", "动态"};
        tabLayoutView.setTabTitle(titles);

        Doc doc = application.getDoc();
        manager = new DocCradManager(this);
        // Both managers are built here, but only the card manager gets its id now. The choice
        // manager receives the id from the card reply in onBack.
        manager.setDocId(doc.id);
        docChoiceManager = new DocChoiceManager(this);
        // reqType is still 0 here, so this sends the card request.
        doRequest();

        EventBus.getDefault().register(this);

        // Binds the talk adapter's listener to the player singleton. That player is why each
        // navigation in onClick and onPhotoUpdate calls stop().
        MediaPlayerManager.getInstance().setMediaListener(knowAdapter.getMediaListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after the choice reply has finished. The first onResume after onCreate sees 0
        // and does not send a second request.
        if (reqType == 2) {
            doRequest();
        }
    }

    @Override
    protected void doRequest() {
        // Any value other than 1, including 2 from onResume, restarts with the card request. Value
        // 1 is cleared before the choice request so the next call starts over.
        if (reqType != 1) {
            manager.doRequest();
        } else {
            reqType = 0;
            docChoiceManager.doRequest();
        }

    }

    /**
     * Fills the header from docCardRes.doc and keeps that doc in the field, which setData later
     * reads for its section titles.
     */
    private void setDocData() {
        doc = docCardRes.doc;
        mdocCardNameTv.setText(doc.docName);
        docIntroTv.setText(doc.getIsDocNusText() + "介绍");
        docGoodTv.setText(doc.getIsDocNusText() + "擅长");

        ImageLoadingUtile.loadImage(this, doc.docAvatar,
                DefaultData.getAvatarRes(doc.docGender), dcoDocIv);
        // Only the exact string "true" shows the tag. Null or any other value hides it.
        mdcoTagTv.setVisibility("true".equals(doc.famous) ? View.VISIBLE : View.GONE);
        docTitleTv.setText(doc.docTitle);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.deptName);
        docHosTv.setText(doc.hosName);

        docAttentionTv.setText(doc.getFansNum());
        docServiceTv.setText(doc.getServeNum());

        float score = NumberUtile.toFloat(doc.getDocScoure());
        docGradeTv.setText(String.valueOf(score));
        // INVISIBLE rather than GONE keeps the row's layout when the score parses to zero.
        docGradeTv.setVisibility(score == 0 ? View.INVISIBLE : View.VISIBLE);

        int commentNum = NumberUtile.toInt(doc.commentNum, 0);
        // Example: a commentNum of 12 shows "12评价". Zero, or a value that NumberUtile.toInt turns
        // into 0, shows the no-review text.
        docGradeMoreTv.setText(commentNum == 0 ? "暂无评价" : commentNum + "评价");

        docGoodView.setText(doc.docSkill);
        docDetailsView.setText(doc.docResume);


        String averageReplyTime = docCardRes.averageReplyTime;
        docTimeTv.setText("平均响应时间" + averageReplyTime);

        docTimeTv.setVisibility(TextUtils.isEmpty(averageReplyTime) ? View.GONE : View.VISIBLE);
        docTimeTv.setVisibility(TextUtils.isEmpty(averageReplyTime) ? View.GONE : View.VISIBLE);

        docIllTimeTv.setText(doc.outpatientTime);

        // The QR image loaded here is also clickable and opens the same share dialog as the share
        // button.
        ImageLoadingUtile.loadImageChecked(this, doc.docQrcode,
                R.mipmap.default_image, docCodeIv);
    }

    /**
     * Draws the album strip and the three list sections, and picks locationChoiView, the scroll
     * target for tab 1.
     */
    private void setData() {
        List<MDocPhotosRes> userDocAlbums = docCardRes.userDocAlbums;
        if (docCardRes == null) {
            emptyTv.setVisibility(View.VISIBLE);
        }
        // A missing album list is treated as empty, which hides the strip and all three
        // thumbnails.
        if (userDocAlbums == null) {
            userDocAlbums = new ArrayList<>();
        }
        int size = userDocAlbums.size();
        photosLl.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // Shows at most three thumbnails. Slots beyond the list size become INVISIBLE so the
        // remaining ones keep their positions. Example: with 2 albums, slot 2 is hidden and slots
        // 0 and 1 load urls.
        for (int i = 0; i < 3; i++) {
            if (i >= size) {
                photoIv[i].setVisibility(View.INVISIBLE);
            } else {
                photoIv[i].setVisibility(View.VISIBLE);
                ImageLoadingUtile.loadImageAvatar(this, userDocAlbums.get(i).url,
                        R.mipmap.default_image, photoIv[i]);
            }
        }
        int docAlbumsCount = docCardRes.docAlbumsCount;
        mdocPhotoTv.setText(doc.getIsDocNusText() + "相册" + "  (" + docAlbumsCount + ")");
        mdocPhotoTv.setVisibility(docAlbumsCount == 0 ? View.GONE : View.VISIBLE);
        // The "all" link appears only when the count is 4 or more. Example: 3 photos hide it, 4
        // show it. The same rule applies to consultations, talks and articles below.
        mdocPhotoAllTv.setVisibility(docAlbumsCount < 4 ? View.GONE : View.VISIBLE);
        cardPhotoLl.setVisibility(docAlbumsCount == 0 ? View.GONE : View.VISIBLE);

//        精选推荐
        List<ConsultsRes> consultInfoList = docCardRes.consultInfoList;
        consultAdpter.setData(consultInfoList);

        int consultInfoCount = docCardRes.consultInfoCount;
        consultTitleTv.setText("精选推荐  (" + consultInfoCount + ")");
        consultTitleTv.setVisibility(consultInfoCount == 0 ? View.GONE : View.VISIBLE);
        mdocConsultAllTv.setVisibility(consultInfoCount < 4 ? View.GONE : View.VISIBLE);
        cardConsultLl.setVisibility(consultInfoCount == 0 ? View.GONE : View.VISIBLE);
        // The consultation section wins as tab 1's target whenever it has items. Talks and
        // articles only claim it while it is still null, giving the priority consult, then talk,
        // then article.
        if (consultInfoCount > 0) {
            locationChoiView = cardConsultLl;
        }

//        医生说
        List<DocKnowRes> snsKnowledgeList = docCardRes.snsKnowledgeList;
        knowAdapter.setData(snsKnowledgeList);
        int snsKnowledgeCount = docCardRes.snsKnowledgeCount;
        knowTitleTv.setText(doc.getIsDocNusText() + "说" + "  (" + snsKnowledgeCount + ")");
        knowTitleTv.setVisibility(snsKnowledgeCount == 0 ? View.GONE : View.VISIBLE);
        mdocKnowAllTv.setVisibility(snsKnowledgeCount < 4 ? View.GONE : View.VISIBLE);
        cardKnowLl.setVisibility(snsKnowledgeCount == 0 ? View.GONE : View.VISIBLE);
        if (snsKnowledgeCount > 0 && locationChoiView == null) {
            locationChoiView = cardKnowLl;
        }

//        图文
        List<DocArticleRes> userDocArticleList = docCardRes.userDocArticleList;
        int docArticleCount = docCardRes.docArticleCount;
        articleAdapter.setData(userDocArticleList);
        articleTitleTv.setText(doc.getIsDocNusText() + "文章" + "  (" + docArticleCount + ")");
        articleTitleTv.setVisibility(docArticleCount == 0 ? View.GONE : View.VISIBLE);
        mdocArticleAllTv.setVisibility(docArticleCount < 4 ? View.GONE : View.VISIBLE);
        cardAticleLl.setVisibility(docArticleCount == 0 ? View.GONE : View.VISIBLE);
        if (docArticleCount > 0 && locationChoiView == null) {
            locationChoiView = cardAticleLl;
        }
        // Tab 1 is disabled when none of the three sections has a count above zero.
        tabLayoutView.setTabEnabled(1, locationChoiView != null);
    }

    /**
     * Builds both notice blocks and picks locationNoticeView, the scroll target for tab 2. The
     * stop notice takes precedence over the normal notice.
     */
    private void setDataNotices(DocNoticeDetails docNotice, DocNoticeDetails docStopNotice) {
        // Cleared on every call so a notice removed by an event no longer acts as the tab 2
        // target.
        locationNoticeView = null;
        boolean isStopNotice = false;

        if (docStopNotice != null) {
            // Tab 2's tag marks that a stop notice exists. It is hidden again when there is none.
            tabLayoutView.setTagVisible(2, true);
            isStopNotice = true;
            String timeValid = docStopNotice.getTimeValid();
            docNoticeStopTimeTv.setText("停诊时间:   " + timeValid);
            docNoticeStopTv.setText(docStopNotice.content);
            docNoticeStopTimeTv.setVisibility(View.VISIBLE);
            docNoticeStopTv.setVisibility(View.VISIBLE);
        } else {
            tabLayoutView.setTagVisible(2, false);
            docNoticeStopTimeTv.setVisibility(View.GONE);
            docNoticeStopTv.setVisibility(View.GONE);
        }

        if (isStopNotice) {
            locationNoticeView = cardNoticeStopLl;
        }

        cardNoticeStopLl.setVisibility(!isStopNotice ? View.GONE : View.VISIBLE);

        boolean isNotice = false;
        if (docNotice != null) {
            isNotice = true;
            String content = docNotice.content;
            docNoticeTv.setText(content);
            docNoticeTv.setVisibility(View.VISIBLE);
        } else {
            docNoticeTv.setVisibility(View.GONE);
        }
        // The normal notice becomes the target only when there is no stop notice.
        if (isNotice && locationNoticeView == null) {
            locationNoticeView = cardNoticeLl;
        }

        cardNoticeLl.setVisibility(isNotice ? View.VISIBLE : View.GONE);

        // Tab 2 is disabled when neither notice exists.
        tabLayoutView.setTabEnabled(2, locationNoticeView != null);
    }

    /**
     * Opens the photo editor on the tapped album index with the full album list and the flag "2".
     */
    private void onPhotoUpdate(int index) {
        PhotoOptionBean option = new PhotoOptionBean();
        option.photos = docCardRes.userDocAlbums;
        option.index = index;
        String[] flags = {"2"};
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, option, flags);
        MediaPlayerManager.getInstance().stop();
    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.mdoc_card_back_iv) {
            finish();
        } else if (id == R.id.mdoc_card_share_ll || id == R.id.mdoc_code_iv) {
            Doc doc = docCardRes.doc;
            if (dialogDocShare == null) {
                dialogDocShare = new DialogDocShare(this);
            }
            dialogDocShare.setDoc(doc);
            dialogDocShare.show();
        } else if (id == R.id.mdoc_card_compile_rl) {
            // The card editor receives the album list from the card reply.
            List<MDocPhotosRes> userDocAlbums = docCardRes.userDocAlbums;
            PhotoOptionBean option = new PhotoOptionBean();
            option.photos = userDocAlbums;
            ActivityUtile.startActivity(MDocCardEditActivity.class, option);
            MediaPlayerManager.getInstance().stop();
        } else if (id == R.id.mdoc_photo_all_tv) {
            ActivityUtile.startActivity(MDocPhotosActivity.class);
            MediaPlayerManager.getInstance().stop();
        } else if (id == R.id.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (id == R.id.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (id == R.id.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        } else if (id == R.id.mdoc_article_all_tv) {
            ActivityUtile.startActivity(MDocArticlesActivity.class);
            MediaPlayerManager.getInstance().stop();
        } else if (id == R.id.mdoc_know_all_tv) {
            ActivityUtile.startActivity(KnowsActivity.class);
            MediaPlayerManager.getInstance().stop();
        } else if (id == R.id.doc_consult_all_tv) {
            // The consultation list screen is looked up by name from the application instead of
            // being referenced as a class, and it gets the "DocCard" flag.
            Class clazz = application.getActivityClass("MDocConsultPagerActivtity");
            String[] flags = {"DocCard"};
            ActivityUtile.startActivity(clazz, flags);
            MediaPlayerManager.getInstance().stop();
        } else if (id == R.id.mdoc_doc_grade_more_tv) {
            ActivityUtile.startActivity(DocEvaluatesActivity.class);
            MediaPlayerManager.getInstance().stop();
        }
    }

    /**
     * Handles replies from all three managers by flag. Flag 1 is the card, 10 is the choices, 6090
     * is a successful praise, and any other flag counts as a failure.
     */
    @Override
    public void onBack(int flag, Object obj, String message, String consultid) {
        if (flag == 1) {
            docCardRes = (DocCardRes) obj;
            // The choice manager needs the doc id before the chained request on the next lines.
            docChoiceManager.setDocId(docCardRes.doc.id);
            setDocData();
            setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
            // Setting 1 before doRequest routes that call to the choice manager.
            reqType = 1;
            doRequest();
        } else if (flag == 6090) {
            ToastUtile.showShortToast("点赞成功");
            consultAdpter.onUpdate(consultid);
            // The id is marked liked in the adapter first. The progress dialog shown by
            // onPraiseClick is closed here on success, or in the failure branch below.
            consultid = "";
            dialogDismiss();
        } else if (flag == 10) {
            // Only the three lists and their counts are copied into the stored reply, so the
            // albums, album count, notices and doc from the card reply stay in place.
            DocCardRes docCardRes = (DocCardRes) obj;
            this.docCardRes.userDocArticleList = docCardRes.userDocArticleList;
            this.docCardRes.consultInfoList = docCardRes.consultInfoList;
            this.docCardRes.snsKnowledgeList = docCardRes.snsKnowledgeList;
            this.docCardRes.consultInfoCount = docCardRes.consultInfoCount;
            this.docCardRes.docArticleCount = docCardRes.docArticleCount;
            this.docCardRes.snsKnowledgeCount = docCardRes.snsKnowledgeCount;
            setData();
            // Marks the full load as done so the next onResume reloads the card.
            reqType = 2;
            loadingSucceed();
        } else {
            // Failures in either load step, or in a praise request, end the loading state and
            // close any dialog shown by onPraiseClick.
            loadingFailed();
            dialogDismiss();
        }
        super.onBack(flag, obj, message, consultid);
    }

    @Override
    public void onPraiseClick(ConsultsRes consultsRes) {
        if (praiseManager == null) {
            praiseManager = new ConsultPraiseManager(this);
        }
        praiseManager.setConsultId(consultsRes.getConsultId());
        praiseManager.doRequest(consultsRes.getConsultId());
        dialogShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocCardEvent event) {
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case 1:
                // Type 1 loads event.name as the avatar image, with the gender default from the
                // stored doc as placeholder. It then sets event.avatar as the skill text and
                // event.phone as the resume text.
                ImageLoadingUtile.loadImage(this, event.name,
                        DefaultData.getAvatarRes(docCardRes.doc.docGender), dcoDocIv);
                docGoodView.setText(event.avatar);
                docDetailsView.setText(event.phone);
                break;

            case 2:
                DocNoticeDetails docNoticeDetails = event.noticeDetails;
                // Type 2 replaces the normal notice for "DOC_NOT" and the stop notice for
                // "REST_NOT", then rebuilds both notice blocks. Any other noticeType leaves both
                // as they were.
                if ("DOC_NOT".equals(docNoticeDetails.noticeType)) {
                    docCardRes.userDocNotice = docNoticeDetails;
                }
                if ("REST_NOT".equals(docNoticeDetails.noticeType)) {
                    docCardRes.userDocRestNotice = docNoticeDetails;
                }
                setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event) {
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case 1:
                knowAdapter.setitemReads(event.dateId, event.position);
                break;
            case 0:
                knowAdapter.setitemLikes(event.dateId, event.count);
                break;
            case -1:
                int position = event.position;

                String dateId = event.dateId;
                int count = event.count;
                knowAdapter.setLikesOrReads(dateId, count, position);
                break;
        }
    }

    //    滚动监听
    class BarChangeListener implements AppBarLayoutCustom.AppBarChangeListener {
        @Override
        public void onAppBarChanged(AppBarLayout appBarLayout, int state, int scroll, int range) {
            // The toolbar name fades in as the app bar collapses. Example: a scroll of -150 over a
            // range of 300 gives alpha 0.5.
            float alpha = (float) Math.abs(scroll) / range;
            mdocCardNameTv.setAlpha(alpha);
        }
    }


    class OnScrollChange implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Skips syncing while a tab tap's scrollTo is moving the view, so the tapped tab is
            // not replaced.
            if (isScrollTab) return;
            if (locationNoticeView != null && scrollY >= locationNoticeView.getTop()) {
                tabLayoutView.selectTab(2, false);
            } else if (locationChoiView != null) {
                int top = locationChoiView.getTop();
                if (scrollY < top) {
                    tabLayoutView.selectTab(0, false);
                } else if (scrollY >= top) {
                    tabLayoutView.selectTab(1, false);
                }
            }
        }
    }

    class OnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch hands control back to manual scrolling. Returning false lets the scroll view
            // handle the touch as usual.
            isScrollTab = false;
            return false;
        }
    }

    class OnTabSelected implements TabLayoutView.OnTabOptionListener {

        @Override
        public void onTabSelected(int index) {
            // Set before scrollTo so the scroll listener ignores the scroll this tap causes.
            isScrollTab = true;
            switch (index) {
                case 0:
                    scrollView.scrollTo(0, 0);
                    break;

                case 1:
                    // A null target means that tab's content is absent, and the page does not
                    // move.
                    if (locationChoiView != null) {
                        int top = locationChoiView.getTop();
                        scrollView.scrollTo(0, top);
                    }
                    break;

                case 2:
                    if (locationNoticeView != null) {
                        int top = locationNoticeView.getTop();
                        scrollView.scrollTo(0, top);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default bus so it stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
