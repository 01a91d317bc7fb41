/*
 * Checks that BaseConstants.initBaseSetInfo takes only the non-empty values from a parsed config
 * over the built-in defaults. It must also save the config as JSON in shared preferences and
 * rebuild it from there once the cached copy is gone.
 */
package com.ralvidex.basemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ralvidex.basemodule.mode.BaseSetInfo;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseConstantsTest {

    private static BaseSetInfo config(String agreement, String privacy, String wx, String tel) {
        // Values are spliced into the JSON unescaped, so they must not contain quotes or
        // backslashes; paySwitch is always true.
        return GsonUtils.fromJson("{\"info\":{\"info\":{\"agreementPath\":\"" + agreement + "\",\"privacyPath\":\""
                + privacy + "\",\"weiXin\":\"" + wx + "\",\"tel\":\"" + tel + "\",\"paySwitch\":true}}}", BaseSetInfo.class);
    }

    @Test
    public void onlyNonEmptyValuesReplaceTheDefaultsAndTheCopyIsRestored() throws Exception {
        // The defaults are read before init so they can be compared afterwards.
        String agreement = BaseConstants.getYHXY();
        String tel = BaseConstants.getKfTell();
        BaseConstants.initBaseSetInfo(config("", "http://127.0.0.1/privacy.html", "wx_help", ""));

        assertEquals(agreement, BaseConstants.getYHXY());
        assertEquals(tel, BaseConstants.getKfTell());
        assertEquals("http://127.0.0.1/privacy.html", BaseConstants.getYSZC());
        assertEquals("wx_help", BaseConstants.getKfWx());
        assertTrue(SharedPrefUtil.getString("baseSetInfo").contains("wx_help"));

        BaseSetInfo saved = BaseConstants.getBaseSetInfo();
        Field cached = BaseConstants.class.getDeclaredField("baseSetInfo");
        cached.setAccessible(true);
        // Clears the private static cache so the getter has to rebuild the config from
        // preferences.
        cached.set(null, null);
        BaseSetInfo restored = BaseConstants.getBaseSetInfo();
        // A new object that still has the same weiXin and paySwitch shows the config was parsed
        // back from the stored JSON.
        assertNotSame(saved, restored);
        assertEquals("wx_help", restored.getInfo().getInfo().getWeiXin());
        assertTrue(restored.getInfo().getInfo().isPaySwitch());
    }
}
