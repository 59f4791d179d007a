package brirolin.ui.activity.continued;

import android.os.Bundle;

import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.net.res.consult.ConsultsUnreadRes;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.pager.MDocContinuedConsultPager;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 复诊续方：待接诊、待开方、已开方、已取消四个列表（MDocContinuedConsultPager 的 pageType 0 到 3）
 */
public class MDocContinuedConsultPagerActivity extends MDocConsultPagerActivtity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = "复诊续方";
        titles = new String[]{"待接诊", "待开方", "已开方", "已取消"};
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MBaseViewPage newPage(int pageType) {
        return new MDocContinuedConsultPager(this, pageType);
    }

    @Override
    protected void setUnreadType(ConsultsUnreadManager manager) {
        manager.setContinuationType();
    }

    @Override
    protected void showCounts(ConsultsUnreadRes res) {
        indicator.countRest(0, res.noHandleConsultCount);
        indicator.countRest(1, res.noRecipeConsultCount);
    }
}
