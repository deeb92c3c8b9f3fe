/*
 * Runs the login screen. It fills the phone, password and merchant fields from the "login"
 * preferences, checks the input, and posts the credentials to the login endpoint. When the server
 * answers with code "0000", the merchants it returns are listed in a dialog. Picking one saves the
 * credentials and the merchant, puts the merchant values into BaseApplication, opens MainActivity
 * and closes this screen. businessNumber and businessName are shared between the click, dialog and
 * text callbacks, and init must build listDialog and mLoginList before any login response arrives.
 * An update check also runs from init.
 */
package com.dallavan.kafushua.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.google.gson.Gson
import com.king.app.updater.AppUpdater
import com.dallavan.kafushua.BaseApplication
import com.dallavan.kafushua.Bean.LoginBean
import com.dallavan.kafushua.Bean.UpdateBean
import com.dallavan.kafushua.MainActivity
import com.dallavan.kafushua.R
import com.dallavan.kafushua.adapter.LoginAdapter
import com.dallavan.kafushua.base.BaseActivity
import com.dallavan.kafushua.utils.Des3Util
import com.dallavan.kafushua.utils.ToastUtil
import com.lidroid.xutils.util.LogUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.bugly.Bugly
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class LoginActivity : BaseActivity(), TextWatcher, LoginAdapter.ItemClickListener, View.OnClickListener {
    /**
     * Built once in init with no adapter; each successful login gives its list a new adapter and
     * shows it again.
     */
    lateinit var listDialog: AlertDialog
    lateinit var mLoginList: RecyclerView
    /**
     * Merchants from the latest successful login, assigned only in clickLogin's success callback;
     * onLoginListItemClick indexes into it by the clicked position.
     */
    lateinit var responseBean: List<LoginBean.ResponseBean>
    /**
     * Assigned anew each time showDownDialog runs.
     */
    private lateinit var mAlertDialog: AlertDialog
    /**
     * Comes from preferences at start-up, is replaced by the picked merchant and is emptied by the
     * clear button; it is pushed to BaseApplication under both "business_number" and "num".
     */
    private var businessNumber = ""
    /**
     * Set when a merchant is picked and emptied whenever the phone field becomes empty.
     */
    private var businessName = ""
    override fun initLayout(): Int {
        return R.layout.activity_login
    }


    override fun init() {
        //设置状态栏颜色为透明
        QMUIStatusBarHelper.translucent(this)
        // Acts only on becoming checked, and unchecking undoes nothing. This listener is
        // registered before the saved flag is applied below, so restoring a checked state also
        // runs this branch.
        findViewById<CheckBox>(R.id.cb_check).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //启用隐私保护
                LocationClient.setAgreePrivacy(true)
                Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
                Logger.w("初始化bugly")
            }
        }
        findViewById<Button>(R.id.iv_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_eye).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forget).setOnClickListener(this)
        findViewById<Button>(R.id.btn_mercjoin).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this)
        val sp = getSharedPreferences("login", MODE_PRIVATE)
        val phone = sp.getString("phone", "").toString()
        if (phone.isNotEmpty()){
            findViewById<EditText>(R.id.login_phone).setText(phone)
            // The agreement flag is stored per phone under "isCheckDone:" followed by the number,
            // so each saved phone keeps its own checkbox state.
            val isChecked = sp.getBoolean("isCheckDone:" + phone, false)
            findViewById<CheckBox>(R.id.cb_check).isChecked = isChecked
        }
        val password = sp.getString("password", "")
        if (!password.isNullOrBlank()) {
            // If decoding the saved password fails, the password field is simply left empty.
            try {
                findViewById<EditText>(R.id.login_password).setText(Des3Util.decode(password))
            } catch (e: Exception) {
            }
        }
        val number = sp.getString("business_number", "")
        if (!number.isNullOrBlank()) {
            businessNumber = number
        }
        // The dialog gets its title and list view here; the merchant list is filled only after a
        // successful login.
        listDialog = AlertDialog.Builder(context)
            .create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.login_dialog, null)
        mLoginList = inflate.findViewById(R.id.login_list)
        mLoginList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listDialog.setTitle("请选择登录商户")
        listDialog.setView(inflate)
        listDialog.setCancelable(true)
        // Emptying the phone field from here on also clears the password and businessName through
        // afterTextChanged.
        findViewById<EditText>(R.id.login_phone).addTextChangedListener(this)
        //更新版本
        updateApp()
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", "协议")
            intent.putExtra("url", "https://app.merchant-service.example/kafushua.html")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_service1).setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", "隐私保护政策")
            intent.putExtra("url", "https://app.merchant-service.example/kfsprivacyagree.html")
            startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_clear -> {
                // Emptying the phone field also fires afterTextChanged, which clears businessName
                // as well.
                findViewById<EditText>(R.id.login_phone).setText("")
                findViewById<EditText>(R.id.login_password).setText("")
                businessNumber = ""
            }
            R.id.iv_eye -> {
                // 129 is treated as the hidden state, and any other input type switches back to
                // 129; requestFocus keeps the cursor in the field after the type changes.
                if (findViewById<EditText>(R.id.login_password).inputType == 129) {
                    findViewById<EditText>(R.id.login_password).inputType = 145
                    findViewById<EditText>(R.id.login_password).requestFocus()
                    findViewById<ImageView>(R.id.iv_eye).setImageResource(R.drawable.icon_eye_open)
                } else {
                    findViewById<EditText>(R.id.login_password).inputType = 129
                    findViewById<EditText>(R.id.login_password).requestFocus()
                    findViewById<ImageView>(R.id.iv_eye).setImageResource(R.drawable.icon_eye_close)
                }
            }
            R.id.tv_forget -> {
                if (findViewById<EditText>(R.id.login_phone).text.isEmpty()) {
                    ToastUtil.ToastCenter(context, "请输入手机号")
                    return
                }
                //判断手机号长度
                if (findViewById<EditText>(R.id.login_phone).length() != 11) {
                    ToastUtil.ToastCenter(context, "请输入完整的手机号")
                    return
                }
                val intent = Intent(context, ForgetPwdActivity::class.java)
                intent.putExtra("phone", findViewById<EditText>(R.id.login_phone).text.toString().trim())
                startActivity(intent)
            }
            R.id.tv_register -> {
                startActivity(Intent(context, RegisterActivity::class.java))
            }
            R.id.btn_mercjoin -> {
                // Joining as a merchant is allowed only once the agreement box is ticked.
                if (findViewById<CheckBox>(R.id.cb_check).isChecked) {
                    startActivity(Intent(context, MerchantsJoinActivity::class.java))
                } else {
                    ToastUtil.ToastCenter(this,"请勾选协议")
                }
            }
            R.id.iv_login -> clickLogin()
        }
    }

    /**
     * 点击登录
     */
    private fun clickLogin() {
        // Checks run in order (agreement, empty phone, length, empty password), and the first one
        // that fails shows its toast and stops the login.
        if (findViewById<CheckBox>(R.id.cb_check).isChecked.not()) {
            ToastUtil.ToastCenter(this,"请勾选协议")
            return
        }
        if (findViewById<EditText>(R.id.login_phone).text.isEmpty()) {
            ToastUtil.ToastCenter(context, "请输入手机号")
            return
        }

        //判断手机号长度
        if (findViewById<EditText>(R.id.login_phone).length() != 11) {
            ToastUtil.ToastCenter(context, "请输入完整的手机号")
            return
        }
        if (findViewById<EditText>(R.id.login_password).text.isEmpty()) {
            ToastUtil.ToastCenter(context, "请输入密码")
            return
        }
        val sp = getSharedPreferences("login", MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("phone", findViewById<EditText>(R.id.login_phone).text.toString().trim())
        try {
            edit.putString("password", Des3Util.encode(findViewById<EditText>(R.id.login_password).text.toString().trim()))
        } catch (e: Exception) {
        }
        // Both callbacks dismiss this dialog, so it closes on success and on error alike.
        mTipDialog.show()
        val url = "https://app.merchant-service.example/merController/loginMerUser.action"
        // Sends the phone, the encoded password, telephone "android" and platform "KFS" as a
        // multipart POST.
        OkGo.post(url).params("phone", findViewById<EditText>(R.id.login_phone).text.toString().trim()).isMultipart(true)
            .params("passWord", Des3Util.encode(findViewById<EditText>(R.id.login_password).text.toString().trim())).params("telephone", "android")
            .params("platform", "KFS")
            .execute(object : StringCallback() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    mTipDialog.dismiss()
                    ToastUtil.ToastCenter(context, "服务器异常")
                }

                override fun onSuccess(s: String, call: Call?, response: Response) {
                    LogUtils.d(s)
                    mTipDialog.dismiss()
                    // Code "0000" counts as success, and its response list becomes the dialog's
                    // data; any other code shows the server's msg.
                    val bean = Gson().fromJson(s, LoginBean::class.java)
                    if (bean.code == "0000") {
                        responseBean = bean.response
                        val adapter = LoginAdapter(context, responseBean)
                        adapter.setMItemClickListener(this@LoginActivity)
                        mLoginList.adapter = adapter
                        // The isShowing check keeps a second successful response from calling show
                        // on a dialog that is already open.
                        if (!listDialog.isShowing){
                            listDialog.show()
                        }
                    } else {
                        ToastUtil.ToastCenter(context, bean.msg)
                    }
                }
            })
    }

    /**
     * Posts the mobile number and encoded password, without a platform. On "0000" it opens
     * MainActivity, stores the merchant values and records the agreement flag, but does not finish
     * this screen. The server message "信息错误" is replaced by a prompt to pick the merchant again.
     */
    @Throws(Exception::class)
    private fun chosenPhoneLogin() {
        mTipDialog.show()
        val url = "https://app.merchant-service.example/merController/phoneLogin.action"
        OkGo.post(url).params("mobile", findViewById<EditText>(R.id.login_phone).text.toString().trim()).isMultipart(true)
            .params("passWord", Des3Util.encode(findViewById<EditText>(R.id.login_password).text.toString().trim())).params("telephone", "android")
            .execute(object : StringCallback() {
                override fun onSuccess(s: String, call: Call?, response: Response) {
                    LogUtils.d(s)
                    mTipDialog.dismiss()
                    // getString throws if "code" or "msg" is absent from the response.
                    val jsonObject = JSONObject(s)
                    if (jsonObject.getString("code") == "0000") {
                        //跳转主页
                        startActivity(Intent(context, MainActivity::class.java))
                        BaseApplication.getInstance().set("business_number", businessNumber)
                        BaseApplication.getInstance().set("num", businessNumber)
                        BaseApplication.getInstance().set("business_name", businessName)
                        val sp = getSharedPreferences("login", MODE_PRIVATE)
                        val editor = sp.edit()
                        editor.putBoolean("isCheckDone:" + findViewById<EditText>(R.id.login_phone).text.toString().trim(), true)
                        editor.apply()
                    } else {
                        if (jsonObject.getString("msg") == "信息错误") {
                            ToastUtil.ToastCenter(context, "请重新选择商户")
                        } else {
                            ToastUtil.ToastCenter(context, jsonObject.getString("msg"))
                        }
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    mTipDialog.dismiss()
                    ToastUtil.ToastCenter(context, "服务器异常")
                }
            })
    }


    /**
     * position comes from LoginAdapter and indexes responseBean; an empty list returns without
     * doing anything.
     */
    override fun onLoginListItemClick(position: Int) {
        if (responseBean.isNullOrEmpty()) {
            return
        }
        businessName = responseBean[position].mercName
        businessNumber = responseBean[position].mercNum
        if (listDialog.isShowing) {
            listDialog.dismiss()
        }
        // Saves the phone, its agreement flag, the encoded password and the merchant number; apply
        // writes them in the background.
        val sp = getSharedPreferences("login", MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString("phone",  findViewById<EditText>(R.id.login_phone).text.toString().trim())
        edit.putBoolean("isCheckDone:" + findViewById<EditText>(R.id.login_phone).text.toString().trim(), true)
        try {
            edit.putString("password",  Des3Util.encode(findViewById<EditText>(R.id.login_password).text.toString().trim()))
        } catch (e: Exception) {
        }
        edit.putString("business_number", businessNumber)
        edit.apply()
        // startActivity only queues the launch, so the BaseApplication values set below are in
        // place before MainActivity is created; finish then takes this screen off the back stack.
        startActivity(Intent(context, MainActivity::class.java))
        BaseApplication.getInstance().set("business_number", businessNumber)
        BaseApplication.getInstance().set("num", businessNumber)
        BaseApplication.getInstance().set("business_name", responseBean[position].mercName)
        finish()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only an empty result counts; deleting a single digit leaves the password and businessName as
     * they are.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().isEmpty()) {
            businessName = ""
            findViewById<EditText>(R.id.login_password).setText("")
        }
    }


    /**
     * Posts type "2" and telephone "android", then compares the server's versionCode with the
     * installed one. For example, server 12 against installed 11 shows the update dialog, while 11
     * against 11 shows nothing.
     */
    private fun updateApp() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "2"
        map["telephone"] = "android"
        OkGo.post("https://app.merchant-service.example/appstore/info.action").params(map)
            .execute(object : StringCallback() {
                override fun onSuccess(s: String, call: Call, response: Response) {
                    LogUtils.d(s)
                    try {
                        val bean = Gson().fromJson(s, UpdateBean::class.java)
                        if (bean.code == "0000") {
                            val appBean = bean.response.app
                            // If getVersionCode returns "", parseInt throws, and the catch below
                            // ends the check with no dialog.
                            if (appBean.versionCode > Integer.parseInt(getVersionCode(context))) {
                                showDownDialog(appBean)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mTipDialog.dismiss()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    mTipDialog.dismiss()
                    ToastUtil.ToastCenter(context, "服务器异常")
                }
            })
    }

    /**
     * Returns the installed versionCode as a string, or "" when the package lookup fails.
     */
    fun getVersionCode(context: Context): String {
        var versionCodeStr = ""
        val packageManager = context.packageManager
        try {
            versionCodeStr = packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCodeStr
    }

    /**
     * 显示更新框
     */
    private fun showDownDialog(appBean: UpdateBean.ResponseBean.AppBean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("更新")
        // The dialog cannot be cancelled. When flag is "0" a "later" button is added; for any
        // other flag, the update button is the only way out.
        builder.setCancelable(false)
        builder.setMessage("发现新版本 v" + appBean.versionName + "（使用移动网络升级将产生数据流量）\n" + "\n" + "*" + appBean.content)
        if (appBean.flag == "0") {
            builder.setNegativeButton("下次再说") { dialog, which -> dialog.dismiss() }
        }
        builder.setPositiveButton("立即更新") { dialog, which ->
            LogUtils.d(appBean.url)
            dialog.dismiss()
            // AppUpdater is started with the server-supplied URL after the dialog closes.
            AppUpdater(context, appBean.url).start()
        }
        mAlertDialog = builder.create()
        if (!mAlertDialog.isShowing) {
            mAlertDialog.show()
        }
    }
}
