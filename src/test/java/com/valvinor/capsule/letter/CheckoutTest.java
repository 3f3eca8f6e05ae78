/*
 * Checks the letter checkout screen against the stub server. A letter order is created,
 * CheckoutActivity is opened on its number, and the amount shown is compared. PayTask's test
 * switch then decides whether a press on the pay button is answered as paid. The screen must stay
 * open on an unpaid answer and close with a toast on a paid one.
 */
package com.valvinor.capsule.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.common.CheckoutActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Paying for a letter order (CheckoutActivity) with the PayTask stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @After
    public void unpaidAgain() {
        // PayTask's switch is static and outlives the test, so it is reset here or later tests
        // would be answered as paid.
        PayTask.answerPaidForTest(false);
    }

    @Test
    public void theScreenShowsTheStandInsAmountAndClosesOnlyOnAPaidAnswer() {
        String userId = stub.server().accounts().createUser("13800000000", "pass1234", "小明");
        String orderNo = stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        // The extras name the order type and the order number the server issued, which the screen
        // uses to load the amount.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("orderType", "Letter").putExtra("orderNo", orderNo);
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();

        // Waits for the amount loaded from the server, which the screen splits between total_start
        // and total_end.
        StubServerRule.waitFor(() -> "38".equals(text(a, R.id.total_start)));
        assertEquals("00", text(a, R.id.total_end));

        a.findViewById(R.id.checkout).performClick();
        // With the default unpaid answer, the screen only logs the status; it must neither finish
        // nor show a toast.
        StubServerRule.waitFor(() -> answers("6001"));
        assertFalse(a.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // After the switch is set to paid, the same button finishes the activity and shows the
        // completion toast.
        PayTask.answerPaidForTest(true);
        a.findViewById(R.id.checkout).performClick();
        StubServerRule.waitFor(a::isFinishing);
        assertEquals("完成付款", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the screen has handled a PayTask answer with that result status (it only logs others than 9000). */
    private static boolean answers(String resultStatus) {
        // Messages under the screen's log tag read "handleMessage: " plus the status, so an exact
        // match shows which answer was handled.
        return ShadowLog.getLogsForTag("收银台").stream().anyMatch(l -> l.msg.equals("handleMessage: " + resultStatus));
    }

    private static String text(CheckoutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
