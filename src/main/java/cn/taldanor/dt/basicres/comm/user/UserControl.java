/*
 * Supplies the current user to the permission framework as a UserInfo. currentUser falls back to a
 * new empty UserInfo, so getUser never returns null. applyUser stores a user through the parent
 * class's setUser.
 */
package cn.taldanor.dt.basicres.comm.user;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

/**
 * @功能: 权限 用户组件
 */
public class UserControl extends AbstractUserControl {


    @Override
    public AbstractUser getUser() {
        return currentUser();
    }

    public UserInfo currentUser() {
        UserInfo info = getUser(UserInfo.class);
        if (info == null)
            return new UserInfo();
        return info;
    }

    public void applyUser(UserInfo info) throws Exception {
        super.setUser(info);
    }
}
