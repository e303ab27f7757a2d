package com.daldaro.basefeature.modules.loginregister.login.account;

/**
 * <p>Description  : 账号登录model.</p>
 */
class AccountModelImpl extends LoginContract.AccountModel {

}
