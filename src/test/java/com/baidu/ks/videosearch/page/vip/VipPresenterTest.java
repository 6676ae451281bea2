package com.baidu.ks.videosearch.page.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.VipLandingV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The VIP landing's banners and cards from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipPresenterTest {

    @Test
    public void loadsTheBannersAndCards() throws Exception {
        List<VipLandingV1> landings = new ArrayList<>();
        new VipPresenter((vip, code) -> landings.add(code == ErrorCode.SUCCESS ? vip : null)).loadVip();
        for (int i = 0; i < 200 && landings.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VipLandingV1 vip = landings.get(0);
        assertEquals(1, vip.bannerList.size());
        assertEquals(2, vip.vipCardList.size());
        assertEquals("VIP films", vip.vipCardList.get(0).headLine);
        assertTrue(vip.isShowVip);
    }
}
