/*
 * Shows a full-screen image gallery built from the "index", "urls" and optional "ratios" extras.
 * ViewPager pages are inflated on demand and tagged with their Int position, so they can be found
 * again by findViewWithTag. Only the starting page gets a transition name and loads right away.
 * Every other page loads the first time it is selected; a true tag under R.id.photoView marks a
 * page as loaded. A tap, a vertical fling or back closes through finishAfterTransition, and a long
 * press saves the image.
 */
package com.obvavex.base.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import io.getstream.photoview.PhotoView
import com.obvavex.base.R
import com.obvavex.base.app.BaseActivity
import com.obvavex.base.library.AppUtils
import com.obvavex.base.util.CommUtil
import com.obvavex.base.util.StringUtils
import com.obvavex.base.view.LoadingView
import app.ui.binding.PreviewPhotoBinding
import com.bumptech.glide.request.target.Target

/**
 * 图片预览页
 */
class PhotoPreviewActivity : BaseActivity() {

    private lateinit var binding:PreviewPhotoBinding

    companion object{

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= PreviewPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarAlphaForView(findViewById<View>(R.id.vEmpty))

        setCustomPageName("动态图片预览页")
        // The pager is set up only when urls is non-null and non-empty and index is below its
        // size; otherwise the screen stays empty. Example: 3 urls with index 3 fails the check.
        val index=intent.getIntExtra("index",0)
        val urls=intent.getStringArrayExtra("urls")
        intent?.let {
            val ratios = it.getDoubleArrayExtra("ratios")
            if(urls!=null&&urls.isNotEmpty()&&index<urls.size){
                binding.viewPager.adapter=object : PagerAdapter(){
                    override fun isViewFromObject(view: View, `object`: Any): Boolean =view==`object`

                    override fun getCount(): Int = urls.size

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        // Reuses a page that is still attached; the tag compared is the boxed Int
                        // position.
                        var photoLayout=container.findViewWithTag<ViewGroup>(position)
                        if(photoLayout==null){
                            // Later casts expect child 0 to be a PhotoView and child 1 to be a
                            // LoadingView.
                            photoLayout=layoutInflater.inflate(R.layout.view_photo_preview,null) as ViewGroup
                            photoLayout.tag=position
                            container.addView(photoLayout)
                            //如果是当前页，开屏共享元素效果
                            val isCurrent=index==position
                            // Example: "x.jpg" at index 2 gives the name "x.jpg_2"; onPageSelected
                            // builds names the same way.
                            val transitionName = if (isCurrent) urls[index]+"_"+index else null
                            //加载初始图片
                            val ratio = if (ratios == null||ratios.size<=position) 0.0 else ratios[position]
                            setupItem(photoLayout,urls[position],ratio,transitionName)
                            if(isCurrent){
                                // Marks the starting page as loaded so onPageSelected does not
                                // request it again.
                                photoLayout.setTag(R.id.photoView,true)
                            }
                        }
                        return photoLayout
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        if (`object` is View)
                            container.removeView(`object`)
                    }
                }
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(page: Int) {
                        // If the selected page is not inflated yet, nothing happens.
                        binding.viewPager.findViewWithTag<ViewGroup>(page)?.let {
                            //将其它的item去掉transitionName
                            for(i in urls.indices){
                                val pageItem = binding.viewPager.findViewWithTag<ViewGroup>(i)
                                if((i!=page)&&(pageItem!=null)) pageItem.getChildAt(0).transitionName=null
                            }
                            //设置当前页
                            it.getChildAt(0).transitionName = urls[page]+"_"+page
                            //加载图片
                            if(it.getTag(R.id.photoView)!=true){
                                it.setTag(R.id.photoView,true)
                                val ratio=if (ratios == null||ratios.size<=page) 0.0 else ratios[page]
                                loadImage(it,urls[page],ratio)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
                // Example: 5 urls keep the indicator and raise offscreenPageLimit to 5, keeping
                // all pages alive; 11 urls hide the indicator and leave the limit unchanged.
                if(urls.size>10){
                    //图片超过10张时隐藏圆点指示器
                    binding.indicatorView.visibility=View.GONE
                }else{
                    binding.indicatorView.setViewPager(binding.viewPager)
                    binding.viewPager.offscreenPageLimit=urls.size
                }
                //切换到当前页面
                binding.viewPager.currentItem = index
            }
        }
    }

    private fun setupItem(photoLayout:ViewGroup,url:String,displayRatio:Double,transitionName:String?){
        photoLayout.getChildAt(0).setOnClickListener {
            onBackPressed()
        }
        photoLayout.getChildAt(0).setOnLongClickListener {
            CommUtil.saveImageToAlbum(this,url)
            true
        }
        // Only the starting page has a transition name, so only it loads here; other pages wait
        // for onPageSelected.
        if(!transitionName.isNullOrEmpty()){
            photoLayout.getChildAt(0).transitionName = transitionName
            loadImage(photoLayout,url,displayRatio)
        }

    }

    private fun loadImage(photoLayout:ViewGroup,uri:String,displayRatio:Double){
        val photoView = photoLayout.getChildAt(0) as PhotoView
        val loadingView= photoLayout.getChildAt(1) as LoadingView
        val imgUrl = StringUtils.resizeImageUrl(uri, quality = 90)
        // Each step is null-safe, so if obtainRequestManager returns null nothing loads and the
        // loading view stays visible.
        obtainRequestManager()?.load(imgUrl)?.placeholder(R.color.black)?.listener(ImageLoadListener(loadingView,photoView))?.into(photoView)
        photoView.setOnSingleFlingListener { e1, e2, _, velocityY ->
            val den= AppUtils.dpToPx(10f)
            //下滑关闭手势
            val isClose = Math.abs(e2!!.x - e1!!.x) < 3 * den && Math.abs(e2.y - e1.y) > 8 * den && (Math.abs(velocityY) > 15 * den)
            if(isClose) onBackPressed()
            // Returns true, consuming the fling, only when it closes the page.
            isClose
        }
    }

    private class ImageLoadListener(private val loadingView:LoadingView,private val photoView:PhotoView) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            loadingView.hide()
            // Returning true tells Glide the failure is handled, so the default avatar set here is
            // what stays shown.
            photoView.setImageResource(R.mipmap.ic_family_default_avatar)
            return true
        }

        override fun onResourceReady(
            resource: Drawable, model: Any?, target: Target<Drawable>,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            loadingView.hide()
            // Returning false lets Glide put the drawable into the PhotoView itself.
            return false
        }
    }


    override fun onBackPressed() {
        // Routes every close path through the reverse shared-element transition.
        finishAfterTransition()
    }
}
