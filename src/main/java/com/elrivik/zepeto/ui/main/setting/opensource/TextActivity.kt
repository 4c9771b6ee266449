/*
 * Pass-through activity for the open-source entry: it sets up binding, looks up a localized title
 * by resource name through Utils.getStringRes and writes it into the header, then launches the
 * Play Services licenses menu and finishes itself. Because finish() runs inside initView, this
 * activity leaves the back stack, so pressing back from the licenses menu returns to settings.
 */
package com.elrivik.zepeto.ui.main.setting.opensource

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.ActivityTextBinding
import com.elrivik.zepeto.ui.base.BaseActivity
import com.elrivik.zepeto.utils.Utils

class TextActivity : BaseActivity<ActivityTextBinding, TextViewModel>() {
    override val layoutId: Int = R.layout.activity_text

    override val viewModel: TextViewModel by viewModels()

    override fun initBinding(savedInstanceState: Bundle?) {
        binding.apply {
            viewModel = this@TextActivity.viewModel
            lifecycleOwner = this@TextActivity
        }
    }

    override fun initView() {
        binding.lifecycleOwner = this@TextActivity

        val title = getString(Utils.getStringRes(this,"SETTING_OPENSOURCE"))
        binding.header.setText(title)

        startActivity(Intent(this, OssLicensesMenuActivity::class.java))
        finish()
    }

    override fun observeViewModel() {
    }
}
