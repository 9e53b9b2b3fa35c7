package com.evdanix.online_qbank;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evdanix.online_qbank.api.BuildApi;
import com.evdanix.online_qbank.db.OnlineHomeWorkDB;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.utils.PrefUtils;

import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.fragment.OlqbankBaseAnsFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import net.lingala.zip4j.core.ZipFile;

import testsupport.App;

/** Sets the online bank up for a test: fresh process-wide state, the user, and the bank as the download leaves it. */
public final class OnlineBank {
    private OnlineBank() {
    }

    /** The bank keeps its context, handles and subscribers in statics for the process; each test is a new process. */
    public static void reset() {
        try {
            set(Cache.class, "context", null);
            set(Cache.class, "user", null);
            set(Cache.class, "userid", 0);
            set(VersionInfo.class, "instance", null);
            set(OnlineHomeWorkDB.class, "onlineHomeWorkDB", null);
            set(OnlineHomeWorkDB.class, "onlineHomeWorkUserDB", null);
            set(EventBus.class, "defaultInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The host opens the bank for user 1001 (not VIP) in sku 1, as BuildApi.init_online_qbank. */
    public static void open() {
        reset();
        BuildApi.init_online_qbank(App.app(), 1001, "0", 1, "会计从业资格");
    }

    /** Fetches the bank of sku 1 from the backend and unpacks it into the files folder, as the download dialog does. */
    public static void install() throws Exception {
        Context context = App.app();
        File zip = new File(context.getFilesDir(), "tiku_1_2.zip");
        try (InputStream in = new URL("http://qbank.example/tiku/tiku_1_2.zip").openStream(); FileOutputStream out = new FileOutputStream(zip)) {
            in.transferTo(out);
        }
        new ZipFile(zip.getPath()).extractAll(context.getFilesDir().getPath());
        zip.delete();
        PrefUtils.putString(context, "DBVersion1", "2");
        Cache.getVersion().setSubjectCode(11);
    }

    /** The page of the question the answer screen shows, once it is built. */
    public static OlqbankBaseAnsFragment page(OlqbankAnswerActivity screen) {
        App.waitFor(() -> shownPage(screen) != null, Duration.ofSeconds(5));
        return shownPage(screen);
    }

    private static OlqbankBaseAnsFragment shownPage(OlqbankAnswerActivity screen) {
        int titleId = screen.titlesList.get(screen.viewpager_index).getId();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OlqbankBaseAnsFragment && f.getView() != null && ((OlqbankBaseAnsFragment) f).title.getId() == titleId) {
                return (OlqbankBaseAnsFragment) f;
            }
        }
        return null;
    }

    /** Taps options of the question shown (by position). */
    public static void choose(OlqbankAnswerActivity screen, int... options) {
        OlqbankBaseAnsFragment page = page(screen);
        for (int option : options) {
            page.fenlu_listivew.performItemClick(null, option, option);
        }
        App.idle(Duration.ofMillis(10));
    }
}
