package com.privetia.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.danikula.videocache.HttpProxyCacheServer
import com.privetia.app.dkplayer.util.preload.ProxyVideoCacheManager
import com.sylatro.library.base.BaseApp
import com.sylatro.library.ext.appContext

class App : BaseApp() {

  override fun onCreate() {
    eventViewModelInstance = EventViewModel()
    super.onCreate()
  }

  companion object {
    /** The app-wide events that screens post and observe, one set per process. */
    @get:JvmName("eventViewModel")
    lateinit var eventViewModelInstance: EventViewModel
      private set

    @JvmStatic
    fun getEventViewModelInstance() = eventViewModelInstance

    /** The video cache proxy, shared with PreloadManager. */
    val proxy: HttpProxyCacheServer? get() = ProxyVideoCacheManager.getProxy(appContext)
  }
}

/** App-wide event LiveData, held by App. */
class EventViewModel : ViewModel() {
  /** 2 opens the invite page; any other value is a main tab index. */
  val changeMainFragmentData = MutableLiveData<Int>()
  val showAnnounceDialog = MutableLiveData<Boolean>()
  val showShortVideoComment = MutableLiveData<Boolean>()
  val showShareDialog = MutableLiveData<Boolean>()
  val showHideTitleBar = MutableLiveData<Boolean>()
  val loginChange = MutableLiveData<Boolean>()
  val refreshHistoryLogin = MutableLiveData<Boolean>()
  val refreshUserIntegralGoodsInfo = MutableLiveData<Boolean>()
  val refreshUser = MutableLiveData<Boolean>()
  val recommendDataChanged = MutableLiveData<Boolean>()
  val historyDataChanged = MutableLiveData<Boolean>()
}
