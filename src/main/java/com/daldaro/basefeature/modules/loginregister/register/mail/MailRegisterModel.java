package com.daldaro.basefeature.modules.loginregister.register.mail;

/**
 * Mail register business.
 */

class MailRegisterModel extends RegisterContract.RegisterModel {

}
