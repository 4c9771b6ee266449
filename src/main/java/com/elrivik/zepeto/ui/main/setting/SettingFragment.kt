/*
 * Settings screen that binds itself and its view model into the layout, shows a fixed version
 * string, and sends taps on three rows to other screens. onClick is the single dispatcher: the
 * notice and feedback rows open WebViewActivity with a Bundle holding a title key and a URL, while
 * the open-source row starts TextActivity. All navigation goes through the host baseActivity, so
 * these handlers need the fragment to be attached.
 */
package com.elrivik.zepeto.ui.main.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.FragmentSettingBinding
import com.elrivik.zepeto.ui.base.BaseFragment
import com.elrivik.zepeto.ui.common.webview.WebViewActivity
import com.elrivik.zepeto.ui.main.setting.opensource.TextActivity

class SettingFragment : BaseFragment<FragmentSettingBinding, SettingViewModel>() {

    override val layoutId: Int = R.layout.fragment_setting

    override val viewModel: SettingViewModel by viewModels()

    override fun initView() {
        binding.tvVersion.text = "1.0.20"
    }

    override fun initBinding(savedInstanceState: Bundle?) {
        // Binding the fragment and view model lets layout expressions refer to both, and
        // viewLifecycleOwner ties LiveData updates to the view's lifetime rather than the
        // fragment's.
        binding.apply {
            fragment = this@SettingFragment
            viewModel = this@SettingFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun observeViewModel() {
    }

    fun onClick(view: View?){
        // A null view or an id outside these three rows falls through and does nothing.
        when(view?.id){
            R.id.layoutNotice -> {
                notice()
            }

            R.id.layoutFeedback -> {
                feedback()
            }

            R.id.layoutOpenSource -> {
                opensource()
            }
        }
    }

    fun notice(){
        val bundle = Bundle().apply {
            putString("titleResId", "SETTING_NOTICE")
            putString("url", "https://notice.example/notice")
        }
        // The keys titleResId and url must match the keys that WebViewActivity reads from its
        // extras.
        baseActivity.startNextActivityIncParamsBundle(WebViewActivity::class.java,bundle)
    }

    fun feedback(){
        val bundle = Bundle().apply {
            putString("titleResId", "SETTING_FEEDBACK")
            putString("url", "")
        }
        baseActivity.startNextActivityIncParamsBundle(WebViewActivity::class.java,bundle)
    }

    fun opensource(){
        baseActivity.startNextActivity(TextActivity::class.java)
    }
}
