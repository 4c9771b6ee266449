/*
 * Shows the make screen: a horizontal row of categories above a two-column grid of templates, both
 * read as JSON from PreferenceHelper and parsed by MakeViewModel. initView loads templates first
 * and then categories. When the category LiveData emits, initializeView groups the templates by
 * category name and builds both adapters. Picking a category refills the grid with that group, and
 * picking a template opens MakeDetailActivity.
 */
package com.elrivik.zepeto.ui.main.make

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrivik.zepeto.BuildConfig
import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.pref.PreferenceHelper
import com.elrivik.zepeto.data.model.Category
import com.elrivik.zepeto.data.model.TemplateList
import com.elrivik.zepeto.databinding.FragmentMakeBinding
import com.elrivik.zepeto.ui.base.BaseFragment
import com.elrivik.zepeto.ui.common.webview.WebViewActivity
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.ui.main.make.detail.MakeDetailActivity
import com.elrivik.zepeto.utils.observe
import java.util.stream.Collectors

class MakeFragment : BaseFragment<FragmentMakeBinding, MakeViewModel>() {

    override val layoutId = R.layout.fragment_make

    override val viewModel: MakeViewModel by viewModels()

    private lateinit var makeCategoryListAdapter :MakeCategoryListAdapter
    /**
     * Built in initializeView after the category adapter. The category click callback reads it
     * only later, on a tap, so it is set by then.
     */
    private lateinit var makeClothingListAdapter :MakeClothingListAdapter

    override fun initBinding(savedInstanceState: Bundle?) {
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * Templates load before categories because both values are posted to the main thread in call
     * order. That way templateList already holds its value when the category observer runs
     * initializeView.
     */
    override fun initView() {
        loadTemplateList()
        loadCategory()
    }

    override fun observeViewModel() {
        viewLifecycleOwner.observe(viewModel.category, ::initializeView)
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvTitle -> {

            }
            // A banner tap opens the web view with a fixed url and logs the same bundle as an
            // analytics event.
            R.id.constraintLaoutBanner -> {
                val bundle = Bundle()
                bundle.putString("url", "https://www.youtube.com/watch?v=JeshPHs3oB0&t=8s")
                baseActivity.startNextActivityIncParamsBundle(WebViewActivity::class.java, bundle)
                FirebaseAnalyticsEventLog.setPageEventLog("btn_banner_make", bundle)
            }
            else -> {}
        }
    }

    private fun initializeView(data: List<Category>) {
        // Maps each categoryName to its templates in list order. For example, templates named A,
        // B, A give A two items and B one.
        val templateListGroup = viewModel.templateList.value!!.stream().collect(Collectors.groupingBy(TemplateList::categoryName))
        // Counts are filled in only for the inhouse build type. The first category gets the total
        // number of templates, and each later one gets the size of its group, or 0 when no
        // template carries its name.
        if (BuildConfig.BUILD_TYPE == "inhouse") {
            val noticeList = data[0]
            noticeList.count = viewModel.templateList.value!!.size
            for (i in 1 until data.size) {
                val group = data[i]
                if (templateListGroup[group.name] != null) {
                    group.count = (templateListGroup[group.name]?.size ?: 0)
                } else {
                    group.count = 0
                }
            }
        }

        // On a category tap, after a 200 ms delay on the current thread's looper, the grid is
        // refilled with that category's templates. When no template has that name, it shows all
        // templates instead.
        makeCategoryListAdapter = MakeCategoryListAdapter(data) {
            Handler(Looper.myLooper()!!).postDelayed({
                if (templateListGroup[it!!.name] != null) {
                    // Lists of more than one item are shown in reverse order, so group [t1, t2,
                    // t3] appears as t3, t2, t1.
                    val templateList = templateListGroup[it.name]!!.let { if (1 < it.size) it.reversed() else it }
                    makeClothingListAdapter.setData(templateList)
                    val layoutManager = GridLayoutManager(context, 2)
                    binding.recyclerViewClothing.apply {
                        adapter = makeClothingListAdapter
                        setLayoutManager(layoutManager)
                    }
                } else {
                    val templateList = viewModel.templateList.value!!.let { if (1 < it.size) it.reversed() else it }
                    makeClothingListAdapter.setData(templateList)
                    val layoutManager = GridLayoutManager(context, 2)
                    binding.recyclerViewClothing.apply {
                        adapter = makeClothingListAdapter
                        setLayoutManager(layoutManager)
                    }
                }
            }, 200)
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewCategory.apply {
            adapter = makeCategoryListAdapter
            setLayoutManager(layoutManager)
        }

        // The grid starts with every template in reverse order. Tapping a non-null item opens
        // MakeDetailActivity with that item passed as a Serializable.
        makeClothingListAdapter = MakeClothingListAdapter(ArrayList(viewModel.templateList.value!!.reversed())) {
            it?.let { baseActivity.startNextActivityIncParamsSerializable(MakeDetailActivity::class.java, it) }
        }
        val layoutManager2 = GridLayoutManager(context, 2)
        binding.recyclerViewClothing.apply {
            adapter = makeClothingListAdapter
            setLayoutManager(layoutManager2)
        }
    }

    private fun loadCategory() {
        viewModel.setCategory(PreferenceHelper.getCategory())
    }

    /**
     * Both loaders hand the stored JSON string to the view model, which ignores empty strings.
     */
    private fun loadTemplateList() {
        viewModel.setTemplateList(PreferenceHelper.getTemplateList())
    }
}
