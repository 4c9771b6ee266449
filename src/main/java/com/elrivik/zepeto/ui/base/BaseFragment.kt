/*
 * Gives fragments the same skeleton as BaseActivity. onCreate requires the host to be a
 * BaseActivity and keeps a reference to it. onCreateView inflates layoutId without attaching it to
 * the container, binds it to the view lifecycle, and then runs initBinding, observeViewModel and
 * initView in that order.
 */
package com.elrivik.zepeto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.elrivik.zepeto.utils.LogHelper

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment() {

    lateinit var binding: T
    lateinit var baseActivity: BaseActivity<T, V>

    abstract val viewModel: V
    abstract val layoutId: Int

    abstract fun initBinding(savedInstanceState: Bundle?)

    abstract fun initView()

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A host of any other type fails here with a RuntimeException, not later on the first use
        // of baseActivity.
        if (activity is BaseActivity<*, *>) {
            baseActivity = (activity as BaseActivity<T, V>?)!!
        } else {
            throw RuntimeException("BFragment must in the BActivity")
        }
        LogHelper.d(activity?.localClassName, "BFragment onCreate:" + this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Using the view's lifecycle instead of the fragment's means bound LiveData stops updating
        // once the view is destroyed, even while the fragment instance is kept on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner

        initBinding(savedInstanceState)
        observeViewModel()
        initView()

        LogHelper.d(activity?.localClassName, "BFragment onCreateView:" + this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.d(activity?.localClassName, "BFragment onDestroy:" + this)
    }

    override fun onPause() {
        super.onPause()
        LogHelper.d(activity?.localClassName, "BFragment onPause:" + this)
    }


    override fun onResume() {
        super.onResume()
        LogHelper.d(activity?.localClassName, "BFragment onResume:" + this)
    }



}
