/*
 * Asks the poster server for the most recent notice for the app id, current sku, logged-in user
 * and type. A returned notice is wrapped in a PosterNoticeFragmentDialog and handed to onDialog,
 * and the caller decides when to show it. The method is reached through the static Companion
 * instance. The request goes through PosterManager's shared api(), so it uses the same host
 * choice. It runs on the io scheduler and delivers its result on the main thread.
 */
package com.evdanix.posters.utils;

import android.support.v7.app.AppCompatActivity;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterNoticeFragmentDialog;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import app.config2.AppConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The latest important notice of the sku, made into its dialog for the caller to show.
 */
public final class PosterNoticeHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public void fetchPosterNoticeRecentByNet(AppCompatActivity activity, boolean important, String type, int page, int size,
                                                 final Function1<PosterNoticeFragmentDialog, Unit> onDialog,
                                                 final Function1<String, Unit> onError) {
            // The activity only supplies the current sku from preferences. It is not used to show
            // the dialog.
            PosterManager.INSTANCE.api().getRecentNotice(AppConfig.getInstance().getAppId(), SsxPreferences.getCurrentSku(activity),
                    LoginUserInfoHelper.getInstance().getUserId(), type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KeTangHttpResult<PosterBean>>() {
                        @Override
                        public void accept(KeTangHttpResult<PosterBean> result) {
                            PosterBean notice = result.getResInfo();
                            // Only the presence of a notice is tested, not the state. A reply with
                            // a notice but a non-zero state still produces a dialog.
                            if (notice != null) {
                                onDialog.invoke(PosterNoticeFragmentDialog.newInstance(notice.getTitle(), notice.getContent()));
                            } else if (onError != null) {
                                onError.invoke(result.getStateInfo());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (onError != null) {
                                // A null throwable message reaches onError as the text "null".
                                onError.invoke(String.valueOf(throwable.getMessage()));
                            }
                        }
                    }).isDisposed();
        }
    }
}
