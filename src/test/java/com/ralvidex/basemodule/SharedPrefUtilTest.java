/*
 * Robolectric tests of SharedPrefUtil under BaseApplication. Saved values must reach the
 * mmkv_default preferences file and read back, with null and 1.0 as the defaults for missing
 * strings and floats. Entries left in the old USER_INFO preferences must be imported by init, and
 * the old file emptied, so a later init keeps newer values. A login bean must be stored under
 * USER_KEY as JSON until outLogin clears it.
 */
package com.ralvidex.basemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SharedPrefUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreWrittenToTheStoreFile() throws Exception {
        SharedPrefUtil.saveString("city", "杭州");
        SharedPrefUtil.saveInt("count", 7);

        // The MMKV class keeps its default store in SharedPreferences named mmkv_default, so
        // reading this file shows what actually reached disk rather than only memory.
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs/mmkv_default.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The XML is also the failure message, so a mismatch prints the whole file. The count
        // check matches the attributes of an int element, so a value stored as a string would not
        // pass.
        assertTrue(xml, xml.contains("杭州") && xml.contains("name=\"count\" value=\"7\""));
        assertEquals("杭州", SharedPrefUtil.getString("city"));
        assertEquals(7, SharedPrefUtil.getInt("count"));
        assertNull(SharedPrefUtil.getString("missing"));
        assertEquals(1.0f, SharedPrefUtil.getFloat("missing"), 0f);
    }

    @Test
    public void oldPreferencesAreImportedOnceThenEmptied() {
        SharedPreferences old = context.getSharedPreferences(SharedPrefUtil.USER_INFO, Context.MODE_PRIVATE);
        // commit writes synchronously, so both entries are on disk before init reads them.
        old.edit().putString("token", "abc").putBoolean("flag", true).commit();

        SharedPrefUtil.init(context);
        assertEquals("abc", SharedPrefUtil.getString("token"));
        assertTrue(SharedPrefUtil.getBoolean("flag"));
        // The import must leave the old file empty. The second init below then proves that the
        // token saved afterwards is not overwritten by the old one.
        assertTrue(old.getAll().isEmpty());

        SharedPrefUtil.saveString("token", "newer");
        SharedPrefUtil.init(context);
        assertEquals("newer", SharedPrefUtil.getString("token"));
    }

    @Test
    public void loginIsSavedReadAndClearedByOutLogin() {
        SharedPrefUtil.saveLoginInfo(GsonUtils.fromJson("{\"userId\":\"42\",\"userName\":\"张三\"}", LoginBean.class));
        assertTrue(SharedPrefUtil.getString(SharedPrefUtil.USER_KEY).contains("\"userId\":\"42\""));
        assertEquals("42", SharedPrefUtil.getLoginInfo().getUserId());

        SharedPrefUtil.outLogin();
        // outLogin leaves an empty string rather than removing the key. getLoginInfo still returns
        // a bean, but with a null userId.
        assertEquals("", SharedPrefUtil.getString(SharedPrefUtil.USER_KEY));
        assertNull(SharedPrefUtil.getLoginInfo().getUserId());
    }
}
