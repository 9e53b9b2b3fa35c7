/*
 * Checks the nickname held by the view, then submits it through NicknameModel with the user id and
 * the view's user parameter. The checks run in a fixed order: empty, then allowed characters, then
 * length. Each failed check shows a toast and returns before any model call. The model's callbacks
 * report success back to the view or show an error toast.
 */
package userinfo;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.NicknameView;

import java.util.List;

import usermodel.NicknameModel;

public class NicknamePresenter extends BasePresenter<NicknameModel, NicknameView> {

    public NicknamePresenter(NicknameView nickField) {
        super(nickField);
    }

    @Override
    protected NicknameModel createModel() {
        return new NicknameModel();
    }

    public void submitNickname() {
        // Runs first, so an empty name gets the resource toast rather than the length message.
        if (com.evdanix.tool_core.utils.CommonUtils.isEmpty(getView().getNickname())) {
            ToastHelper.showLongToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // Allows only CJK ideographs U+4E00 to U+9FA5, ASCII letters, digits, space and the listed
        // symbols. For example, "tom_1" passes, but "a.b" fails on the dot.
        if (!getView().getNickname().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastHelper.showLongToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // length counts UTF-16 units, so any name of 12 or more allowed characters is rejected
        // here.
        if (getView().getNickname().length() > 11 || getView().getNickname().length() < 1) {
            ToastHelper.showCenterToast("请填写10个字以内昵称");
            return;
        }

        // getNickname is called again for each argument, so the value is read from the view at
        // submit time.
        getModel().updateNickname(
                LoginUserInfoHelper.getInstance().getUserId(),
                getView().getUserParam(),
                getView().getNickname(),
                new MVPModelCallbacks<List<String>>() {

                    @Override
                    public void onSuccess(List<String> returnTip) {
                        // The returned list is ignored, and the view is handed its nickname as
                        // read at callback time.
                        getView().onNicknameChanged(getView().getNickname());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastHelper.showLongToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    }

                    @Override
                    public void onException(BaseModel exception) {
                        // State -2 gets a fixed message; any other state shows its own state info.
                        ToastHelper.showCenterToast(exception.getState() == -2 ? "此昵称已经存在" : exception.getStateInfo());
                    }
                });
    }

}
