package com.evdanix.qbank.question_bank;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import testsupport.App;

/** Test helpers of the question bank: a signed-in user, waiting, finding a shown text. */
public final class QbankTests {
    public static final Duration WAIT = Duration.ofSeconds(15);

    private QbankTests() {
    }

    /** Signs the seed student (1001) in through the login session and points the question bank at this app. */
    public static void signIn() {
        UserInfoEntity user = new UserInfoEntity();
        user.id = 1001;
        user.username = "student";
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        QBankConfig.init(App.app());
    }

    public static boolean until(BooleanSupplier done) {
        return App.waitFor(done, WAIT);
    }

    public static boolean shows(Activity screen, String text) {
        return App.texts(screen).contains(text);
    }

    /** The shown view whose text is exactly text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
