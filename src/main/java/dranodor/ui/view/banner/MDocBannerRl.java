/*
 * Shows advertisement images in a banner and turns a tap on one of them into navigation. setData
 * takes the ad list, pulls out each ad's image URL in list order and passes them to the base
 * banner. Because the order is kept, the banner position given to onItemClick indexes the same
 * SysAdSetting. The ad's clickLayout value then picks the action: open a web page, show a toast,
 * or open a detail or card screen looked up through the application set by setContent.
 */
package dranodor.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.banner.BannerRl;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**  广告banner  */
public class MDocBannerRl extends BannerRl {
    /**
     * Kept in the same order as the URLs given to setUrls, so a banner position is also a valid
     * index here.
     */
    private List<SysAdSetting> adSettings;
    private MBaseApplication app;

    public MDocBannerRl(Context context) {
        super(context);
    }

    public MDocBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDocBannerRl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null list is replaced by an empty one, so the banner gets an empty URL list and a later
     * click returns at the guard in onItemClick.
     */
    public void setData(List<SysAdSetting> settings){
        if (settings==null){
            settings=new ArrayList<>();
        }
        adSettings=settings;
        ArrayList<String> urls=new ArrayList<>();
        for (int i=0;i<adSettings.size();i++){
            urls.add(adSettings.get(i).adUrl);
        }
        setUrls(urls);
    }

    /**
     * Must be called before a DOCARTICLE or DOCCARD ad is tapped, because those branches resolve
     * the target screen through app.getActivityClass.
     */
    public void setContent(MBaseApplication app){
        this.app=app;
    }

    @Override
    public void onItemClick(int position) {
        if (null==adSettings||adSettings.size()==0){
            return;
        }
        // The position is used directly as the index, which relies on the list not having changed
        // since setData built the URLs.
        SysAdSetting setting = adSettings.get(position);
        //跳转类型
        String clickLayout = setting.clickLayout;
        String clickType = setting.clickType;
        String clickVal = setting.clickVal;
        //不做任何跳转
        if("NVL".equals(clickLayout)){

        }
        //跳转到外部URL
        else if("URL".equals(clickLayout)){
            MBaseWeb web=new MBaseWeb();
            web.type=1;
            web.url=clickVal;
            web.title=setting.adName;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,web);
        }
        //资讯类型，只做提示
        else if("NEWS".equals(clickLayout)){
            ToastUtile.showShortToast("医生端有资讯吗");
        }
        //跳转文章详情页面
        else if("DOCARTICLE".equals(clickLayout)){
            // clickVal is passed as the single string argument of the started screen; DOCCARD
            // below does the same.
            ActivityUtile.startActivity(app.getActivityClass("MDocArtDetailActivity"),new String[]{clickVal});
        }
        //跳转医生名片页面
        else if("DOCCARD".equals(clickLayout)){
            ActivityUtile.startActivity(app.getActivityClass("MDocCardActivity"),new String[]{clickVal});
        }
        //健康知识，不做处理
        else if("KNOWLEDGE".equals(clickLayout)){

        }
    }

}
