package duia.duiaapp.login.ui.getpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordPresenterTest {
    private Backend backend;
    private final AtomicInteger sent = new AtomicInteger();
    private final AtomicInteger changed = new AtomicInteger();
    private final AtomicInteger errors = new AtomicInteger();

    private final RetrievePasswordView view = new RetrievePasswordView() {
        @Override
        public void sendSucce(String mInputPhone, int type) {
            sent.incrementAndGet();
        }

        @Override
        public void forgetSuccess() {
            changed.incrementAndGet();
        }

        @Override
        public void onError() {
            errors.incrementAndGet();
        }

        @Override
        public String getInputPhone() {
            return "13800000002";
        }
    };

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
    }

    @Test
    public void aCodeToTheNumberSetsANewPasswordThatSignsIn() {
        RetrievePasswordPresenter presenter = new RetrievePasswordPresenter(view);
        presenter.sendVerifyCode(1);
        assertTrue(App.waitFor(() -> sent.get() == 1, Duration.ofSeconds(10)));

        presenter.forgetPassword("13800000002", "brandnew2", LoginRoutes.state(backend).codes.get("13800000002"));
        assertTrue(App.waitFor(() -> changed.get() == 1, Duration.ofSeconds(10)));
        assertEquals(0, errors.get());

        LoginTestSupport.signIn("13800000002", "brandnew2");
        assertEquals(1002, LoginUserInfoHelper.getInstance().getUserId());
    }
}
