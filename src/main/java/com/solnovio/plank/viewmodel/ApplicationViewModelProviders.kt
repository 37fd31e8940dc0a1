/*
 * Hands out application-wide view models: each class maps to one key in a single store that lives
 * until clear() is called. The first request for a key creates the instance with a no-argument
 * factory and stores it, and later requests from any screen get that same instance back.
 */
package com.solnovio.plank.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModelProvider

/**
 * @description 用于获取 ViewModel。进行相关管理
 */
object ApplicationViewModelProviders {

  /**
   * 根据规则获取viewModel 与 类名相关
   */
  private var DEFAULT_KEY: String = "com.solnovio.plank.viewmodel.ApplicationViewModelProviders.DefaultKey"

  /**
   * 存放 viewModel 不主动回收，将持久性的存在，只有调用 clear() 时，与相关联的 viewModel将被回收，未来得及清理的，
   * 将与APP共存亡。
   */
  private val mViewModelStore: ApplicationViewModelStore by lazy { ApplicationViewModelStore() }

  /**
   * 与系统提供的 ViewModelProviders 使用方便。
   */
  private val factory: ViewModelProvider.NewInstanceFactory by lazy { ViewModelProvider.NewInstanceFactory() }

  /**
   * 取消所有数据绑定，调用后，相关数据将被销毁
   */
  fun clear() {
    //调用之后需要将的数据进行清理
    mViewModelStore.clear()
  }

  @MainThread
  operator fun <T : ApplicationViewModel> get(modelClass: Class<T>): T {
    // Local and anonymous classes have no canonical name, so they can't form a key and are
    // rejected.
    val canonicalName = modelClass.canonicalName
      ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // For a class Foo in package a.b, the key is DEFAULT_KEY followed by ":a.b.Foo".
    return get("$DEFAULT_KEY:$canonicalName", modelClass)
  }

  @MainThread
  private operator fun <T : ApplicationViewModel> get(s: String, c: Class<T>): T {
    var model: ApplicationViewModel? = mViewModelStore.get(s)
    // Create only when the key is missing, so an existing instance is reused.
    if (model == null) {
      model = factory.create(c)
      mViewModelStore.put(s, model)
    }
    return model as T
  }

}
