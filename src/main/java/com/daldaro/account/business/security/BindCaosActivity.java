/*
 * Lets the signed-in user link another account, given as a mobile number or email plus password,
 * to their own account. Watchers on the two fields cache the text in username and password, show
 * or hide the clear icons and switch the bind button, and the username watcher also fills an
 * email-completion adapter. Tapping bind checks the network, the account format and the password
 * length, then sends caosBindVerify. If the returned account may be linked, bindCaosToCustomer
 * sends the link request, and on success updates the stored user and finishes with result code 16.
 * Failures show a message in the error banner, which the close control hides.
 */
package com.daldaro.account.business.security;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.ToastUtils;

import com.daldaro.account.R;
import com.daldaro.account.R2;
import com.daldaro.account.business.entity.CaosCustomerInfoBase;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.widget.adapter.EmailSuggestAdapter;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.zhy.http.okhttp.utils.NetUtil;

import java.util.HashMap;

/**
 * caos绑定
 */
public class BindCaosActivity extends BaseActivity {

  @BindView(R2.id.et_username)
  AutoCompleteTextView et_username;
  @BindView(R2.id.et_pwd)
  EditText et_pwd;
  @BindView(R2.id.rl_error_message)
  RelativeLayout mRlErrorMessage;
  @BindView(R2.id.btn_bind)
  Button btnBind;
  @BindView(R2.id.tv_errormessage)
  TextView mTvErrormessage;

  @BindView(R2.id.iv_name_clear)
  ImageView iv_name_clear;
  @BindView(R2.id.iv_passward_clear)
  ImageView iv_pwd_clear;
  @BindView(R2.id.iv_passward_show)
  ImageView iv_isshow_pw;
  /**
   * These mirror the fields' text and are refreshed in afterTextChanged. The focus listeners and
   * watchers read these cached copies rather than the fields.
   */
  private String username;
  private String password;
  private String userId;

  /**
   * Flipped on each tap of the show/hide icon by togglePasswordVisibility.
   */
  private Boolean passwordVisible = false;
  private EmailSuggestAdapter suggestionAdapter;
  /**
   * Ten domain endings offered as completions once "@" appears after at least one character.
   */
  private final String[] emailSuffixes = new String[]{"@163.com", "@qq.com",
      "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com",
      "@gmail.com", "@tom.com", "@139.com"};
  @BindView(R2.id.iv_caoslogin_user)
  ImageView iv_caoslogin_user;
  @BindView(R2.id.iv_caoslogin_pw)
  ImageView iv_caoslogin_pw;

  @Override
  protected int getLayoutResource() {
    return R.layout.account_activity_bind_caos;
  }

  @Override
  protected void onInitView() {
    showForwardView(0, 0, false);
    UserControl uc = new UserControl();
    UserInfo info = uc.currentUser();
    // Captured once here. Both the reference check in the verify response and the link request use
    // it.
    userId = info.getUserId();
    setActionBarTitle(R.string.account_bind_caos);
  }

  @Override
  protected void onInitData() {
    et_username.addTextChangedListener(usernameWatcher);
    et_pwd.addTextChangedListener(passwordWatcher);

    et_username.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view,
          final int position, final long id) {
      }
    });
    et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only the focused field shows its active icon and its own buttons. The clear icon appears
        // only when the cached text is non-empty, so an empty field offers nothing to clear.
        if (hasFocus) {
          iv_caoslogin_user
              .setImageResource(R.drawable.account_login_ic_user_act);
          iv_caoslogin_pw.setImageResource(R.drawable.account_login_ic_pw);
          if (!"".equals(username) && username != null) {
            iv_name_clear.setVisibility(View.VISIBLE);
          }
          iv_pwd_clear.setVisibility(View.GONE);
          iv_isshow_pw.setVisibility(View.GONE);
        } else {
          iv_caoslogin_user.setImageResource(R.drawable.account_login_ic_user);
          iv_name_clear.setVisibility(View.GONE);
        }
      }
    });

    et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          iv_caoslogin_user.setImageResource(R.drawable.account_login_ic_user);
          iv_caoslogin_pw
              .setImageResource(R.drawable.account_login_ic_pw_act);
          if (!"".equals(password) && password != null) {
            iv_pwd_clear.setVisibility(View.VISIBLE);
          }
          iv_isshow_pw.setVisibility(View.VISIBLE);
          iv_name_clear.setVisibility(View.GONE);
        } else {
          iv_caoslogin_pw.setImageResource(R.drawable.account_login_ic_pw);
          iv_pwd_clear.setVisibility(View.GONE);
          iv_isshow_pw.setVisibility(View.GONE);
        }
      }
    });
    suggestionAdapter = new EmailSuggestAdapter(this);
    et_username.setAdapter(suggestionAdapter);
    // A threshold of 1 lets the dropdown open after a single typed character.
    et_username.setThreshold(1);
  }

  @ClickTrack(triggerType = Event.CLICK, desc = "CAOS绑定--确定", actionId = "144")
  @OnClick(R2.id.btn_bind)
  public void onclickBind() {
    // The checks run in this order: network, then account format, then password length. The first
    // one that fails sets the banner message, and no request is sent.
    if(!NetUtil.isNetworkAvailable(this)){
      mRlErrorMessage.setVisibility(View.VISIBLE);
      mTvErrormessage.setText(R.string.account_internet_error);
    }else {
      username = et_username.getText().toString();
      password = et_pwd.getText().toString();
      if (AccountTypeChecker.isMobile(username)
          || AccountTypeChecker.isEmail(username)) {
        // The bounds are inclusive. "12345" (5 characters) is rejected, 6 to 12 characters pass,
        // and 13 characters are rejected.
        if (password.length() >= 6 && password.length() <= 12) {
          bindCaosAccount(username, password);
        } else {
          mRlErrorMessage.setVisibility(View.VISIBLE);
          mTvErrormessage.setText(R.string.account_login_error_pwd_length);
        }
      } else {
        mRlErrorMessage.setVisibility(View.VISIBLE);
        mTvErrormessage.setText(R.string.account_login_please_input_email_or_phone);
      }
    }
  }

  @OnClick({R2.id.iv_passward_show, R2.id.iv_passward_clear,
      R2.id.iv_name_clear})
  public void onClick(View v) {
    // One handler serves three icons and dispatches on the clicked view's id.
    int id = v.getId();
    if (id == R.id.iv_passward_clear) {
      et_pwd.setText("");
    } else if (id == R.id.iv_name_clear) {
      et_username.setText("");
    } else if (id == R.id.iv_passward_show) {
      togglePasswordVisibility();
    }
  }

  /**
   * Changing the input type resets the selection, so each branch moves the cursor back to the end
   * of the password. The icon and the flag change together, so the next tap takes the other
   * branch.
   */
  private void togglePasswordVisibility() {
    if (!passwordVisible) {
      iv_isshow_pw.setImageResource(R.drawable.account_login_invisible);
      et_pwd.setInputType(
          InputType.TYPE_CLASS_TEXT
              | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      Editable etable = et_pwd.getText();
      Selection.setSelection(etable, etable.length());
      passwordVisible = true;
    } else {
      iv_isshow_pw.setImageResource(R.drawable.account_login_visible);
      et_pwd.setInputType(
          InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
              | InputType.TYPE_CLASS_TEXT);
      Editable etable = et_pwd.getText();
      Selection.setSelection(etable, etable.length());
      passwordVisible = false;
    }
  }

  private void bindCaosAccount(String username, String password) {
    // The wait dialog stays up across the verify request and the link request, and each response
    // branch below hides it.
    showWaitDialog();
    // The same checker used in onclickBind picks the key: a mobile number goes as "mobile", and
    // anything else, already validated as an email, goes as "email".
    boolean isPhoneRegisterType = AccountTypeChecker.isMobile(username);
    HashMap<String, Object> reqParams = RequestParams.buildParams();
    if (isPhoneRegisterType) {
      reqParams.put("mobile", username);
    } else {
      reqParams.put("email", username);
    }
    reqParams.put("passwd", password);

    HttpApiFactory.getCustomerApi()
        .caosBindVerify(RequestUtils.mapToRequestBody(reqParams))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new HttpSubscriber<BaseResponse<CaosCustomerInfoBase>>() {
          @Override
          public void onNext(
              BaseResponse<CaosCustomerInfoBase> response) {
            handleResponse(response);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            hideWaitDialog();
            mRlErrorMessage.setVisibility(View.VISIBLE);
            mTvErrormessage
                .setText(R.string.account_common_network_error);
          }

          public void handleResponse(
              BaseResponse<CaosCustomerInfoBase> loginResponse) {
            boolean status = loginResponse.isResponseStatus();
            String message = loginResponse.getResponseMessage();
            if (status) {
              CaosCustomerInfoBase caosCustomerBase = loginResponse
                  .getResponseData();
              CaosCustomerInfoBase.CaosCustomerBaseinfoBean caosCustomerBaseinfo = caosCustomerBase
                  .getCaosCustomerBaseinfo();
              // The ids are turned into strings so they can be parsed as longs for the comparison
              // and sent as text in the link request.
              String customerId = "" + caosCustomerBaseinfo.getCustomerId();
              String refCustomerId = ""
                  + caosCustomerBaseinfo.getRefCustomerId();
              // Linking proceeds only when the reference id is 0 or equals the current userId. Any
              // other value, for example 42 when userId is 7, shows the already-bound message and
              // sends nothing more.
              if ((Long.parseLong(refCustomerId) == 0)
                  || (Long.parseLong(refCustomerId) == Long
                  .parseLong(userId))) {
                String unionCustomerInfos = "";
                if (!TextUtils.isEmpty(unionCustomerInfos)) {
                  hideWaitDialog();
                } else {
                  bindCaosToCustomer(userId, customerId);
                }
              } else {
                hideWaitDialog();
                mRlErrorMessage.setVisibility(View.VISIBLE);
                mTvErrormessage.setText("已存在绑定信息，不能重复绑定");
              }
            } else {
              hideWaitDialog();
              mRlErrorMessage.setVisibility(View.VISIBLE);
              mTvErrormessage.setText(message);
            }
          }
        });
  }

  /**
   * Second request of the flow. In this class it is reached only from the verify response, with
   * the verified account's customer id.
   */
  public void bindCaosToCustomer(String userId, String caosCustomerId) {
    HashMap<String, Object> bindMap = RequestParams.buildParams();
    bindMap.put("customerId", userId);
    bindMap.put("caosCustomerId", caosCustomerId);
    HttpApiFactory.getCustomerApi()
        .caosBindPst(RequestUtils.mapToRequestBody(bindMap))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
          @Override
          public void onNext(BaseResponse<Object> response) {
            handleResponse(response);
          }

          @Override
          public void onError(Throwable e) {
            hideWaitDialog();
            mRlErrorMessage.setVisibility(View.VISIBLE);
            mTvErrormessage
                .setText(R.string.account_common_network_error);
          }

          public void handleResponse(BaseResponse<Object> response) {
            boolean status = response.isResponseStatus();
            String message = response.getResponseMessage();
            if (status) {
              try {
                hideWaitDialog();
                UserControl uc = new UserControl();
                UserInfo info = uc.currentUser();
                // On success the stored user record gets the bound username as its sign and expire
                // set to "1". It is saved through applyUser before result code 16 goes back to the
                // caller and the screen closes.
                info.setSign(BindCaosActivity.this.username);
                info.setExpire("1");
                new UserControl().applyUser(info);
                ToastUtils.showToast("绑定成功");
                setResult(16);
                finish();
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              hideWaitDialog();
              mRlErrorMessage.setVisibility(View.VISIBLE);
              mTvErrormessage.setText(message);
            }
          }
        });
  }

  private TextWatcher usernameWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      // onTextChanged runs before afterTextChanged, so the password read here is the cached value.
      // The button is enabled only when the other field is also non-empty.
      if (s.length() > 0) {
        iv_name_clear.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(BindCaosActivity.this.password)) {
          updateBindButton(true);
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      username = BindCaosActivity.this.et_username.getText()
          .toString();
      // Emptying the field disables the button. Every edit rebuilds the suggestion list from
      // scratch, notifies the adapter and reopens the dropdown.
      if (s.length() == 0) {
        iv_name_clear.setVisibility(View.GONE);
        updateBindButton(false);
      }
      String filter = s.toString();
      suggestionAdapter.items.clear();
      updateEmailSuggestions(filter);
      suggestionAdapter.notifyDataSetChanged();
      et_username.showDropDown();
    }
  };
  private TextWatcher passwordWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      if (s.length() > 0) {
        iv_pwd_clear.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(BindCaosActivity.this.username)) {
          updateBindButton(true);
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Same rule as the username watcher: the cached copy is refreshed first, and emptying the
      // field disables the button.
      password = BindCaosActivity.this.et_pwd.getText().toString();
      if (s.length() == 0) {
        iv_pwd_clear.setVisibility(View.GONE);
        updateBindButton(false);
      }
    }
  };

  /**
   * Text colour, clickable and enabled are switched together, so the button looks disabled and
   * also ignores taps.
   */
  public void updateBindButton(boolean b) {
    if (b) {
      btnBind.setTextColor(ContextCompat.getColor(this, R.color.color_white));
      btnBind.setClickable(true);
      btnBind.setEnabled(true);
    } else {
      btnBind.setTextColor(ContextCompat.getColor(this, R.color.login_button_default_color));
      btnBind.setClickable(false);
      btnBind.setEnabled(false);
    }
  }

  private void updateEmailSuggestions(String filter) {
    if (filter.length() > 0 && filter.indexOf("@") > 0) {
      for (int i = 0; i < emailSuffixes.length; i++) {
        if (filter.contains("@")) {

          String temp = filter.substring(filter.indexOf("@") + 1,
              filter.length());
          System.out.println("filter-->" + temp);
          if (emailSuffixes[i].contains(temp)) {
            String suggest = filter.substring(0,
                filter.indexOf("@")) + emailSuffixes[i];
            suggestionAdapter.items.add(suggest);
          }
        } else {
          String suggest = filter + emailSuffixes[i];
          suggestionAdapter.items.add(suggest);
        }
      }
    }
  }

  @OnClick(R2.id.tv_close)
  public void clickCloseError() {
    // This is the only place the banner is hidden again. A later error just overwrites its text
    // and shows it.
    mRlErrorMessage.setVisibility(View.GONE);
  }
}
