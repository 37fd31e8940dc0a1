package com.solnovio.plank.viewmodel

import androidx.lifecycle.ViewModel

/**
 * 自定义 ViewModel，实例由 ApplicationViewModelProviders 管理
 * 注意谨慎使用，请参照系统提供的编写你的程序，防止内存占用，导致OOM。避免给下一页面 带来调试困难
 * 使用方法参照系统 ViewModel。 不需要用的不需要引用
 */
open class ApplicationViewModel : ViewModel() {
    /**
     * ApplicationViewModelProviders
     * 未主动清理之前，将一直存在。统一管理 相关数据的生命周期，需要在ApplicationViewModelProviders中取得该对象，
     * 根据实例重载相关方法即可。其他页面通过ApplicationViewModelProviders 能获取到同一实例
     */
    override fun onCleared() {
        // Runs the framework teardown first, then onRemoved, so subclasses keep all cleanup in
        // onRemoved.
        super.onCleared()
        onRemoved()
    }


    /**
     * 当前实例 被移除时调用。被移除说明 ApplicationViewModelStore 被清理。
     * 代表的是数据已不使用，需要销毁。
     */
    open fun onRemoved() {

    }


}
