/*
 * Tests MockCallBackImpl, the callback the mock-exam module gets from MockHelper. It opens the
 * goods-list page in PayWebActivity for the chosen SKU, and it stores PDF courseware progress and
 * reads it back. It also reports that WeChat is missing and builds a mini-program path that
 * carries the user id. Both tests take the callback from MockHelper, so they depend on the app's
 * start having handed it over.
 */
package com.evdanix.ssx.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.module_frame.mock.MockPdfRecordBean;
import com.evdanix.module_frame.mock.MockPdfUploadEntity;
import com.evdanix.ssx.SsxTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import pay.webview.PayWebActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class MockCallBackImplTest {

    @Test
    public void theMockModuleGetsTheAppsGoodsPagesAndCoursewareRecords() {
        // The goods-list URL takes the chosen SKU, so choosing SKU 1 first is what puts "sku=1"
        // into the URL extra.
        SsxTesting.chooseSku(App.app(), 1);
        // the app's start hands the mock module this callback
        MockCallBackImpl callBack = (MockCallBackImpl) MockHelper.getInstance().getMockCallBack();

        callBack.jumpToGoodsList();
        Intent goods = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getStringExtra(PayWebActivity.EXTRA_URL).contains("goods/list?sku=1&scene=other"));

        MockPdfUploadEntity upload = new MockPdfUploadEntity();
        upload.setId(9);
        upload.setClassId(3);
        upload.setProgress(12);
        upload.setTotalLenght(40);
        // Stores progress 12 of 40 for id 9 in class 3; getPdfRecord is then asked for the same id
        // and class and returns those numbers.
        callBack.uploadRecord(upload, "https://tu.example/pdf/9.pdf", "");
        MockPdfRecordBean record = callBack.getPdfRecord(1, 9, 3);
        assertEquals(12, record.getProgress());
        assertEquals(40, record.getTotalLenght());

        // no WeChat on the device
        assertFalse(callBack.isWXAppInstalled());
    }

    @Test
    public void theMockExamsMiniProgramPathNamesTheUserId() {
        // Path building reads the logged-in user's id, so user 1001 logs in first. Logging out
        // before the assertion resets the state even if the check fails.
        SsxTesting.login(1001, "student");
        ((MockCallBackImpl) MockHelper.getInstance().getMockCallBack()).mockToXcx("skuId=1");
        // without WeChat the path is logged instead of sent
        String logged = ShadowLog.getLogsForTag("MiniProgramManager").get(0).msg;
        SsxTesting.logout();
        assertTrue(logged, logged.contains("appointment?skuId=1&userId=1001&platform=1"));
    }
}
