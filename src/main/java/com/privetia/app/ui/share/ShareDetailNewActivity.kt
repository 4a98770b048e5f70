/*
 * Shows an invite-and-share screen: the user's invite code, invite count, a notice ticker and a QR
 * code that can be copied as a link or saved to the gallery. initData fires UserViewModel
 * requests, and the LiveData observers registered in createObserver fill the views as results
 * arrive. Login changes and app-wide refresh events re-run refreshInviteView, which switches
 * between a login row and a copy-code row. Saving renders the QR layout to a bitmap and writes it
 * as a PNG through MediaStore on a worker thread, with toasts posted back on the UI thread.
 */
package com.privetia.app.ui.share

import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.image.GlideUtil
import com.sylatro.library.util.showToast
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.MyInviteAdapter
import com.privetia.app.databinding.ActShareDetailNewBinding
import com.privetia.app.model.InviteData
import com.privetia.app.router.Router
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.POINTS_MALL_URL
import com.privetia.app.viewmodel.UserViewModel

class ShareDetailNewActivity : BaseVMActivity<UserViewModel, ActShareDetailNewBinding>() {
    /**
     * Requested only on devices below Android Q, where writing to shared storage still needs this
     * permission; request code 0 is passed with it.
     */
    private var requiredPermissions: Array<String> = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Created in initData before setupLoadMore, which reads it, so that order must hold or the
     * lateinit access throws.
     */
    private lateinit var adapter: MyInviteAdapter;
    private val inviteList: MutableList<InviteData> = mutableListOf()
    /**
     * Starts at 1 and, with pageSize, is sent on every invite-list request; loadMore raises it by
     * one before each further request.
     */
    private var pageIndex = 1;//第几页
    private var pageSize = 10;
    private var inviteTotal = 0
    override fun createObserver() {
        super.createObserver()
        mViewModel.apply {
            userInviteResult.observe(this@ShareDetailNewActivity, Observer {
                // A null result shows "0" but leaves inviteTotal at its last value.
                if (it != null) {
                    inviteTotal = it.total
                    mBinding.tvInviteCount.setText("${it.total}")
                } else {
                    mBinding.tvInviteCount.setText("0")
                }
            })
            shareInfoResult.observe(this@ShareDetailNewActivity, Observer {
                it?.let { shareInfo ->
                    shareUrl = shareInfo.content
                    // Mode 2 hands qrcode.data to GlideUtil; mode 1 treats it as inline image
                    // data. Any other mode loads nothing, but the loading image is still hidden
                    // below.
                    if (shareInfo.qrcode.mode == 2) {
                        GlideUtil.loadOval(this@ShareDetailNewActivity, mBinding.qrImg, shareInfo.qrcode.data, 0)
                    } else if (shareInfo.qrcode.mode == 1) {
                        // Keeps the part after the first comma, so a data URI such as
                        // "data:image/png;base64,AAAA" yields "AAAA" for Base64 decoding.
                        val imageString = shareInfo.qrcode.data.split(",")[1]
                        val imageBytes: ByteArray = Base64.decode(imageString, Base64.DEFAULT)
                        val qrBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        mBinding.qrImg.setImageBitmap(roundBitmapCorners(qrBitmap, 10f))
                    }
                    mBinding.loadingImage.isVisible = false
                }
            })
            shareInfoJson.observe(this@ShareDetailNewActivity, {
            })
            noticeListResult.observe(this@ShareDetailNewActivity, {
                // The notice row is only ever shown here and is never hidden again, so an empty or
                // null result leaves it as it was.
                if (it != null && it.isNotEmpty()) {
                    mBinding.llNotice.isVisible = true
                    mBinding.tvNotice.startWithList(it)
                }
            })
            userInfoData.observe(this@ShareDetailNewActivity, { data ->
                if (data != null) {
                    refreshInviteView()
                }
            })
            // Any emission counts; the invite list is requested again with the current pageIndex,
            // which may already be past 1 after load-more.
            App.eventViewModelInstance.loginChange.observe(this@ShareDetailNewActivity, {
                if (MMKVUtil.isLogin()) {
                    refreshInviteView()
                    requestInviteList(pageIndex, pageSize)
                }
            })
            App.eventViewModelInstance.refreshUserIntegralGoodsInfo.observe(this@ShareDetailNewActivity, {
                if (it) {
                    refreshInviteView()
                }
            })
            App.eventViewModelInstance.refreshUser.observe(this@ShareDetailNewActivity, {
                if (it) {
                    refreshInviteView()
                }
            })

        }

    }

    override fun getRootLayout(): View {
        mBinding = ActShareDetailNewBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Empty until shareInfoResult delivers content; the copy-link click checks for that and shows
     * a wait message instead of copying an empty string.
     */
    private var shareUrl: String = "";
    @RequiresApi(Build.VERSION_CODES.M)
    override fun setListener() {
        super.setListener()
        mBinding.apply {
            tvRulesNormal.setOnClickListener { // 打开帮助中心
                Router.openToHelpCenter(context = this@ShareDetailNewActivity, "", "", true, true)
            }
            imgBack.setOnClickListener {
                this@ShareDetailNewActivity.finish()
            }
            llInviteUser.setOnClickListener {
                if (MMKVUtil.isLogin()) {
                    InvitedDetailActivity.startActivity(this@ShareDetailNewActivity)
                } else {
                    showLoginSheet()
                }
            }
            llPointSize.setOnClickListener {
                if (MMKVUtil.isLogin()) {
                    Router.openIntegralGoodsWeb(
                        this@ShareDetailNewActivity, "",
                        POINTS_MALL_URL,
                        openWebUrl = true, hideShareIcon = true
                    )
                } else {
                    showLoginSheet()
                }
            }
            llLast.setOnClickListener {
                //复制分享链接
                try {
                    if (shareUrl.isBlank()) {
                        showToast("分享链接生成中，请稍候")
                        return@setOnClickListener
                    }
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setText(shareUrl)
                    showToast("已复制分享链接")
                } catch (it: Exception) {

                }
            }
            llShareSave.setOnClickListener {
                // On Q and above no permission check is made, because a MediaStore insert does not
                // need storage permission there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(
                            this@ShareDetailNewActivity,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // 没有写入外部存储的权限，请求权限
                        ActivityCompat.requestPermissions(
                            this@ShareDetailNewActivity,
                            requiredPermissions,
                            0
                        )
                        // This click ends without saving; once permission is granted, the user has
                        // to tap again to save.
                        return@setOnClickListener
                    }
                }
                saveQrImage(captureViewBitmap(mBinding.qrLy));
            }
            llCopyCode.setOnClickListener {
                try {
                    // Reads the code back from the view, which refreshInviteView only fills when
                    // logged in, so a blank text copies nothing.
                    val inviteCode = mBinding.inviteCode.text.toString();
                    if (inviteCode.isNotBlank()) {
                        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setText(inviteCode)
                        showToast("已复制邀请码")
                    }
                } catch (it: Exception) {

                }
            }
            llLogin.setOnClickListener {
                try {
                    showLoginSheet()
                } catch (e: Exception) {
                    e.printStackTrace()
                    print(Unit)
                }
            }
        }
    }

    override fun setView() {
        super.setView()
    }

    private fun showLoginSheet() {
        // The same string serves as the factory argument and as the fragment manager tag.
        val fragment = LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
        fragment.setOnDismissListener(DialogInterface.OnDismissListener {
            onResume()
        })
        fragment.show(supportFragmentManager, "mineFrgment2")
    }

    companion object {
        fun startActivity(context: Context?) {
            val starter = Intent(context, ShareDetailNewActivity::class.java)
            context?.startActivity(starter)
        }
    }

    // 将View转换成Bitmap
    private fun captureViewBitmap(view: View): Bitmap {
        // 构建绘图缓存
        view.buildDrawingCache()
        // 获取绘图缓存
        return view.drawingCache
    }

    /**
     * Draws the rounded shape once with a plain paint, then again with a BitmapShader that clamps
     * the source, so only pixels inside the rounded rect are filled. The corners stay transparent
     * because an ARGB_8888 bitmap starts transparent. The radius is in pixels; the QR code uses
     * 10.
     */
    private fun roundBitmapCorners(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        val roundedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundedBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        return roundedBitmap
    }

    override fun initData() {
        super.initData()
        adapter = MyInviteAdapter(this.inviteList)
        setupLoadMore()
        // Share info and the notice list are requested even when logged out; user info and the
        // invite list only after a login check.
        mViewModel.requestShareInfoData(1)
        mViewModel.requestInviteNotice()
        // Run right away from cached data so the login or copy-code row is correct before any
        // network reply.
        refreshInviteView()
        if (MMKVUtil.isLogin()) {
            mViewModel.requestUserInfoData(false)
            mViewModel.requestInviteList(pageIndex, pageSize)
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        pageIndex++
        mViewModel.requestInviteList(pageIndex, pageSize)
    }

    /**
     * 加载更多的回调处理
     */
    private fun setupLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        // With auto load enabled, the adapter calls loadMore when the list is scrolled to its end;
        // it does not trigger while the items don't fill the screen.
        this.adapter.loadMoreModule.isAutoLoadMore = true
        this.adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun saveQrImage(bitmap: Bitmap) { // 在子线程中执行保存操作
        // Compression and disk writes run off the main thread, so every UI call in
        // saveBitmapToGallery goes through runOnUiThread.
        Thread {
            saveBitmapToGallery(bitmap)
        }.start()
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            // 保存到相册
            val values = ContentValues().apply {
                // The name is the current epoch milliseconds followed by "code.png", e.g. millis
                // 123 gives "123code.png", so repeated saves do not collide.
                put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString() + "code.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // RELATIVE_PATH exists from Q (API 29); below it the store picks the folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null uri becomes a null string here, which isEmpty treats as empty, so the failure
            // toast shows and the later uri!! cannot be reached with null.
            if (TextUtils.isEmpty(uri?.toString())) {
                runOnUiThread {
                    showSaveFailedToast(this)
                }
                return
            }
            // A null stream, or compress returning false, both lead to the failure warning below.
            val outputStream = contentResolver.openOutputStream(uri!!)
            // PNG is lossless, so the quality value of 100 has no effect. The stream is closed
            // once written.
            if (outputStream != null && outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                // 保存成功后吐司提示，因为在子线程，必须切换到主线程操作
                runOnUiThread {
                    showSaveSuccessToast(this)
                    // 通知系统相册更新
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
            } else {
                // 保存异常，吐司报警
                runOnUiThread {
                    showSaveFailureWarning(this)
                }
            }
        } catch (e: Exception) {
            // Any exception from insert, open or write ends up here and shows the same warning as
            // a failed compress.
            e.printStackTrace()
            runOnUiThread {
                showSaveFailureWarning(this)
            }
        }
    }

    // 显示保存失败提示的方法
    private fun showSaveFailedToast(context: Context) {
        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
    }

    // 显示保存成功提示的方法
    private fun showSaveSuccessToast(context: Context) {
        Toast.makeText(context, "保存成功，请在相册中查看", Toast.LENGTH_SHORT).show()
    }

    // 显示保存失败警告的方法
    private fun showSaveFailureWarning(context: Context) {
        Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the base layout's title bar so the screen's own back button is used, and makes the
        // status bar transparent over the content.
        mRootView.hideTitleBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent).init()
    }


    private fun refreshInviteView() {
        val userInfo = CacheUtil.getUserBean()
        // Both a cached user bean and a logged-in state are needed; if either is missing, the
        // login row shows and the copy-code row is hidden, while the last invite code text stays
        // in its view.
        if (userInfo != null && MMKVUtil.isLogin()) {
            mBinding.inviteCode.text = userInfo.invite_code;
            mBinding.llLogin.isVisible = false
            mBinding.llCopyCode.isVisible = true;

        } else {
            mBinding.llLogin.isVisible = true
            mBinding.llCopyCode.isVisible = false
        }
    }
    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }


}
